/*
 * Shows a test's performance analysis: a pie chart or points score graph, division grids for
 * subjects or skills, systems or passage types and client needs, the NCLEX sim chance-of-passing
 * bar, and a bottom-sheet filter. Data comes from TestAnalysisViewModelKotlin. onViewCreated
 * either starts a fetch, whose completion LiveData calls setViews, or rebuilds at once from
 * results the view model kept across recreation. Each grid is two tables, a fixed name column and
 * a horizontally scrolling set of stat columns. Their row views are cached in six maps keyed by
 * division id, and gridMutex serializes every pass that fills, clears or reads those maps.
 * displayGridLayout builds missing rows on a background dispatcher, attaches them on the main
 * thread in cached or sorted order, and the subject pass starts the systems and client needs
 * passes through a view model event.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.NarrowByKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.ChanceOfPassingBinding
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getFormId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.SKILLS
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS
import com.garritec.viewmodel.TestAnalysisViewModelKotlin
import com.garritec.viewmodel.TestResultAndAnalysisViewModelKotlin
import java.util.LinkedHashMap
import kotlin.collections.listOf
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garritec.customcontrol.draw.ChartData
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.buildTabs
import com.garritec.extensions.registerTabSelectionCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.content.Context
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import android.util.TypedValue
import android.widget.ImageView
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory.NAME
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import android.content.res.Configuration
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBinding
import com.garritec.databinding.OverallPerformanceDataBlockColBinding
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding
import com.garritec.databinding.OverallPerformanceStandardDataBlockBinding
import android.content.Intent
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.CheckboxListItemBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.showAlertDialog
import com.garritec.ui.activity.SubscriptionPopupActivity
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import com.garritec.bean.SimPerformanceKotlin
import java.util.Locale

/**
 * Serves as the click listener for the grid headers, the info icons, the toolbar filter button and
 * the filter sheet entries; onClick tells them apart by view id and, for the filter sheet entries,
 * by tag string.
 */
class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {
  /**
   * Scoped to this fragment, so fetched performance, flags and selections outlive a rotation;
   * onViewCreated reads displayView to decide whether a new fetch is needed.
   */
  internal val viewModel by lazy { ViewModelProviders.of(this).get(TestAnalysisViewModelKotlin::class.java) }
    /* Data Binding */
  private lateinit var binding: FragmentTestAnalysisBinding
  /**
   * Reads through binding, so it may only be used after onCreateView has assigned binding.
   */
  private val chanceOfPassingBinding: ChanceOfPassingBinding
    get() = binding.chanceOfPassingLayout

  /**
   * Client needs grid parts, looked up from clientNeedsScrollview each time
   * displayClientNeedsHeaders runs; they stay null until then, and every use reaches them through
   * ?. calls.
   */
  private var clientNeedsFixedColumn: TableLayout? = null
  private var clientNeedsFixedHeader: TableLayout? = null
  private var clientNeedsHorizontalScrollViewB: HorizontalScrollView? = null
  private var clientNeedsHorizontalScrollViewD: HorizontalScrollView? = null
  private var clientNeedsScrollableHeader: TableLayout? = null
  private var clientNeedsScrollablePart: TableLayout? = null
  /**
   * Holds the filter layout inflated in initializeView; it is opened and closed only through
   * showHideFilterMenu and closeFilterView, which keep isFilterViewOpened in step.
   */
  private var filterBottomSheetDialog: BottomSheetDialog? = null
  /**
   * Toolbar button owned by the host activity; setToolbar hides it until data is shown, and
   * showHideFilterButton then shows or hides it per testlet type.
   */
  private var filterButton: View? = null
  private var filterByQuestionTypeListView: ListView? = null
  private var filterView: View? = null

  /**
   * True whenever the fragment was recreated with saved state; initializeCapsule then keeps the
   * capsule selection the view model already holds instead of resetting it.
   */
  private var isOrientationChange = false

  /**
   * Set by the first initializeCapsule call, so later calls, such as the one from the systems grid
   * event, keep the capsule the user chose.
   */
  private var isCapsuleSelectionInitialized = false

  /**
   * Serializes grid passes and clearViewMaps, so the six view maps are never cleared or refilled
   * while another pass builds or reads them; the kotlinx Mutex grants the lock first come, first
   * served.
   */
  private val gridMutex = Mutex()

  /**
   * Adapter for the NGN question type list in the filter sheet; it shows the view model's
   * temporary narrow-by map, which item clicks edit in place.
   */
  private var narrowByQuestionTypeListAdapter: ListAdapterKotlin<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin>? = null

  private var qbankApplication: QbankApplication? = null

  /**
   * Holds the score bar checkboxes inside the filter sheet; setScoreDisplayViews clears and
   * refills it each time the sheet opens.
   */
  private var scoreDisplayLayout: LinearLayout? = null
    /* Sub list data tablelayout Variables */
  private var subjectFixedColumn: TableLayout? = null
    // Left side fixed item layouts
    /* Sub list header tablelayout Variables */
  private var subjectFixedHeader: TableLayout? = null
  /**
   * The two scroll views of the subject grid are kept at the same horizontal offset by the
   * listeners set in displaySubjectHeaders.
   */
  private var subjectHorizontalScrollViewB: HorizontalScrollView? = null
  private var subjectHorizontalScrollViewD: HorizontalScrollView? = null
    // Right side scrollable item layouts
  private var subjectScrollableHeader: TableLayout? = null
  private var subjectScrollablePart: TableLayout? = null
  /**
   * The system tables serve both the SYSTEMS and the PASSAGE_TYPES grid, whichever the skills
   * selection picks.
   */
  private var systemFixedColumn: TableLayout? = null
  private var systemFixedHeader: TableLayout? = null
  private var systemHorizontalScrollViewB: HorizontalScrollView? = null
  private var systemHorizontalScrollViewD: HorizontalScrollView? = null
  private var systemScrollableHeader: TableLayout? = null
  private var systemScrollablePart: TableLayout? = null

  /**
   * Row caches keyed by division id: fixed maps hold the left name cells and scrollable maps the
   * matching stat cells. LinkedHashMap keeps build order, which is the order used when no sort is
   * applied.
   */
  internal val fixedSubjectViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val scrollableSubjectViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val fixedSystemViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val scrollableSystemViewMap: MutableMap<Int, View> = LinkedHashMap()
  /**
   * The client needs maps stay empty unless its header is visible, which is why prepareGridData
   * tests them only in that case.
   */
  internal val fixedClientNeedsViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val scrollableClientNeedsViewMap: MutableMap<Int, View> = LinkedHashMap()

  /**
   * Initializing qbankApplication
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed before onViewCreated, which takes the Retrofit service and the NGN course check from
    // it; an activity that is not attached leaves it null.
    qbankApplication = activity?.qBankApplicationContext()
  }

  /**
   * Inflating the layout that is associated with the current fragment
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = FragmentTestAnalysisBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * Copies activity and argument state into the view model, then either starts a fetch or redraws
   * from results the view model already holds.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    //Initializing Retrofit Service
    qbankApplication?.retrofitApiService?.let { viewModel.init(it) }

    // Any recreation with saved state counts, whether from rotation or process restore; only
    // initializeCapsule reads the flag.
    isOrientationChange = savedInstanceState != null

    // Activity values are read first, so getBundleData can replace formId with a FORM_ID argument.
    viewModel.qbankId = requireActivity().getQBankId()
    viewModel.topLevelProduct = requireActivity().getTopLevelProduct()
    viewModel.formId = requireActivity().getFormId()
    getBundleData(savedInstanceState)
    // NCLEX with a positive form id is the sim case; isSimAndNclex enables the chance-of-passing
    // graph and keeps the others' average label in setPieChart.
    if (viewModel.formId > 0 && TopLevelProduct.NCLEX == viewModel.topLevelProduct) {
      viewModel.isSimAndNclex = true
    }
    // Assigns the lateinit inflater field used by the row, header and checkbox builders; it must
    // be set before setLiveData's observers or setViews can build a grid.
    inflater = LayoutInflater.from(context)
    setLiveData()
    setToolbar()
    // displayView is true once the view model holds a result, so a rebuilt view reuses it;
    // otherwise the fetch runs and fetchPerformanceByTestCompleted later calls setViews.
    if (!viewModel.displayView.get()) {
      // The first argument is true only for an Exam_Sim test on a product whose test types are
      // shown; the second is the test id read from the arguments.
      viewModel.fetchPerformance(
          CommonUtils.showTestTypes(
              viewModel.topLevelProduct, viewModel
              .qbankId
          ) && viewModel.selectedTestType === CommonTestTypes.Exam_Sim, viewModel.testId
      )
    } else {
      // Restored path: charts and grids are redrawn from what the view model holds, without a new
      // request.
      setViews()
      // Med math is left out of the sim graph here and in setLiveData.
      if (viewModel.isSimAndNclex && viewModel.qbankId != QbankId.NCLEX_MED_MATH.qbankId)
        drawNclexSimBarGraph()
        // This check runs on every restored path, since the if above guards only
        // drawNclexSimBarGraph. Posting waits until the root is laid out, then reopens the dialog
        // that was showing before recreation with the remembered division and division type.
        if (viewModel.isCreateTestDialogOpened){
          binding.root.post {
            viewModel.lastClickedRowPerformDivData?.apply {
              showCreateTestDialog(this, viewModel.selectedDivisionType)
            }
          }
        }
    }
  }

  /**
   * Observes with viewLifecycleOwner, so observers stop with the view and are registered again on
   * each onViewCreated.
   */
  private fun setLiveData() {
    viewModel.fetchPerformanceByTestCompleted.observe(viewLifecycleOwner) {
      // The NGN flag has to be set before setViews, because displayGridLayout, setPieChart and the
      // row builders read isNgn.
      if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) viewModel.isNgn = true
      viewModel.setSubjectAndSystemGridVisibility()
      viewModel.initializeScoreBarMap()
      // Client needs headers are prepared only when its grid is visible, matching the check in
      // prepareGridData.
      viewModel.setSubjectSystemHeaderMap(
          updateSubjectMap = true,
          updateSystemMap = true,
          updateClientNeedsMap = viewModel.isClientNeedsHeaderVisible.get()
      )
      setViews()
      // Requests sim scores for the current block; nclexSimPerformanceFetched then draws the bar
      // graph.
      if (viewModel.isSimAndNclex && viewModel.qbankId != QbankId.NCLEX_MED_MATH.qbankId)
        viewModel.getNclexSimScores(viewModel.cumPerformance.get()?.blockId.orZero(), viewModel.qbankId)
    }

    viewModel.exception.observe(viewLifecycleOwner) { exception ->
      val validFragmentManager = getValidFragmentManager() ?: return@observe
      // Keeps a second dialog from stacking on top when errors arrive close together; with no
      // valid fragment manager nothing is shown.
      if (validFragmentManager.isCustomDialogAlreadyShowing()) return@observe
      val customDialogFragment = CustomDialogFragment()
      // A non-technical error shows its own title and message with a single Ok button; a null or
      // technical error shows the generic technical error dialog.
      if (exception != null && !exception.isTechnicalError) {
        customDialogFragment.apply {
          positiveButtonText = "Ok"
          title = exception.title
          message = exception.message
          displayNegativeButton = false
        }
      } else customDialogFragment.apply { isShowTechnicalErrorDialog = true }
      customDialogFragment.show(activity)
    }

    viewModel.displaySystemsGridEvent.observe(viewLifecycleOwner){
      //If skill is selected than display passage types else display systems
      displayGridLayout(if (viewModel.isSkillsSelected) PASSAGE_TYPES else  SYSTEMS, false)
      // The client needs capsules and grid are set up only while its header is visible;
      // initializeCapsule keeps an earlier capsule selection.
      if (viewModel.isClientNeedsHeaderVisible.get()) {
        initializeCapsule()
        displayGridLayout(CLIENT_NEEDS, false)
      }
    }

    // Fires after getNclexSimScores has filled viewModel.nclexSimPerformance, which
    // drawNclexSimBarGraph reads.
    viewModel.nclexSimPerformanceFetched.observe(viewLifecycleOwner){
      drawNclexSimBarGraph()
    }
  }

  /**
   * Getting the bundle data from arguments
   */
  private fun getBundleData(savedInstanceState: Bundle?) {
    // Each key is read only when present, so values set earlier, such as the activity's formId,
    // stay when the argument is absent.
    arguments?.let {
      // Only the key's presence decides whether the type changes; true selects Exam_Sim, false
      // Practice, and without the key the view model's type is left as it is.
      if (it.containsKey("IS_CPA_EXAM_SIM"))
        viewModel.selectedTestType =
            if (it.getBoolean("IS_CPA_EXAM_SIM")) CommonTestTypes.Exam_Sim else CommonTestTypes.Practice
      if (it.containsKey("TEST_ID"))
        viewModel.testId = it.getInt("TEST_ID")
      if (it.containsKey("IS_FROM_ASSESSMENT_SCREEN"))
        viewModel.isFromAssessmentScreen = it.getBoolean("IS_FROM_ASSESSMENT_SCREEN", false)
      if (it.containsKey("ASSESSMENT_NAME"))
        viewModel.assessmentName = it.getString("ASSESSMENT_NAME")
      if (it.containsKey("FORM_ID"))
        viewModel.formId = it.getInt("FORM_ID")
      // Read only on first creation; after a restore the view model already holds the tab the user
      // picked, which this argument would overwrite.
      if (savedInstanceState == null && it.containsKey("EXAM_SIM_TESTLET_SELECTED_TAB"))
        viewModel.examSimTestletSelectedTab = it.getInt("EXAM_SIM_TESTLET_SELECTED_TAB")
      if (it.containsKey("IS_CPA_MOCK_EXAMS"))
        viewModel.isCPAMockExam = it.getBoolean("IS_CPA_MOCK_EXAMS", false)
    }
  }

  /**
   * Hiding the analysis button and, until the view is displayed, the filter button of the toolbar
   */
  private fun setToolbar() {
    // The toolbar belongs to the host activity; if it is missing, filterButton stays null and the
    // analysis button is not touched.
    val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
    filterButton = toolbar?.findViewById(R.id.filterByBtn)
    toolbar?.findViewById<View>(R.id.analysisBtn)?.gone()
    if (!viewModel.displayView.get()) filterButton.gone()
  }

  /**
   * Builds the screen from view model data: titles, banner, filter, exam sim tabs, filter sheet,
   * chart, click listeners, capsules, then the first grid. It runs both after a fetch and on
   * restore, so every step starts from a fresh view.
   */
  private fun setViews() {
    // Binding the view model lets layout expressions read its observable flags, such as the grid
    // visibility fields set by onClick and the grid passes.
    binding.viewModel = viewModel
    setTitles()
    // The banner flag lives in the activity-scoped view model shared with the result screen, not
    // in this fragment's own view model.
    if (ViewModelProviders.of(requireActivity()).get(TestResultAndAnalysisViewModelKotlin::class.java).showNeedsGradingBanner) {
      binding.actionRequiredBannerLayout.visible()
    }
    initializeFilter()
    setTabLayoutForExamSim()
    initializeView()
    // Tablets showing points scored get the score bar layout; phones and every other case get the
    // pie chart.
    if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
      if (requireContext().isTablet()) drawNclexNgnSimUIGraph() else setPieChart()
    } else setPieChart()
    setClickListeners()
    if (viewModel.showCapsule) initializeCapsule()
    // Exam sim grids are drawn when a testlet tab is selected, so only other test types draw here;
    // true chains the systems and client needs grids after the subject pass.
    if (viewModel.selectedTestType != CommonTestTypes.Exam_Sim) {
      displayGridLayout(if (viewModel.isSkillsSelected) SKILLS else SUBJECTS, true)
    }
  }

  /**
   * Setting appropriate values for sub division header and sub division text view
   */
  private fun setTitles() {
    // Both branches yield two titles, destructured as super and sub, so getDivisionText has to
    // return at least two entries.
    val (superDivisionTitle, subDivisionTitle) = if (viewModel.isSkillsSelected) {
      val superTitle = SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId, resources)
      val subTitle = PASSAGE_TYPES.getDivisionDescriptionByQbank(viewModel.qbankId, resources)
      listOf(superTitle, subTitle)
    } else CommonUtils.getDivisionText(requireContext(), viewModel.qbankId, true)

    binding.root.findViewById<TextView>(R.id.superDivisionTitle).text = superDivisionTitle
    binding.root.findViewById<TextView>(R.id.subDivisionTitle).text = subDivisionTitle
  }

  companion object {
    const val TAG = "TestAnalysisFragment"
  }

    /**
     * For exam sims, rebuilds the testlet tabs from cumPerformanceMap. Selecting a tab stores its
     * position, swaps cumPerformance for that map entry, updates the filter button and redraws the
     * chart and the subject or skills grid.
     */
    private fun setTabLayoutForExamSim() {
        if (viewModel.selectedTestType == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
            val tabLayout = binding.tabLayoutMaster.tabLayout
            tabLayout.removeAllTabs()
            val cumPerformanceMap = viewModel.cumPerformanceMap
            if (cumPerformanceMap != null) {
                val tabs = ArrayList<String>()
                // Example: a map of size 4 gives labels All, 1, 2, 3. The tab position is also the
                // key used to read cumPerformanceMap, so tab 0 reads entry 0.
                for (counter in 0 until cumPerformanceMap.size())
                    tabs.add(counter.toString())
                if (tabs.isNotEmpty())
                    tabs[0] = "All"
                tabLayout.visible()
                // In the callback the row caches are cleared before the redraw, so prepareGridData
                // rebuilds rows from the chosen testlet's data instead of reusing the previous
                // tab's rows.
                tabLayout.registerTabSelectionCallback(
                    onTabSelected = { tab ->
                        viewModel.examSimTestletSelectedTab = tab.position
                        viewModel.cumPerformance.set(cumPerformanceMap.get(viewModel.examSimTestletSelectedTab))
                        showHideFilterButton()
                        if (requireContext().isTablet() && CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct))
                            drawNclexNgnSimUIGraph()
                        else
                            setPieChart()

                        clearViewMaps()
                        displayGridLayout(
                            if (viewModel.isSkillsSelected) QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                            else QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS, true
                        )
                    }
                )
                // Passes the saved testlet as the selected tab, so a rotation comes back on the
                // same testlet.
                tabLayout.buildTabs(tabs, viewModel.examSimTestletSelectedTab)
            }
        }
    }

    /**
     * Written communication testlets hide the filter button and detach its listener; any other
     * type, including a missing performance, shows it and sends its clicks to onClick.
     */
    private fun showHideFilterButton() {
        viewModel.cumPerformance.get()?.testType
            .let {
                if (it == QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION) {
                    filterButton.gone()
                    filterButton?.setOnClickListener(null)
                } else {
                    filterButton.visible()
                    filterButton?.setOnClickListener(this)
                }
            }
    }

    /**
     * Fills the pie chart: points scored against points missed when showPointsScored holds,
     * otherwise correct, incorrect and omitted slices. Percentages come straight from
     * cumPerformance, and tablets also fill the score and answer change blocks.
     */
    private fun setPieChart() {
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
            // Example: weightScoredPercent 72 with 36 of 50 points gives a 72 slice labelled 36/50
            // and an unlabelled 28 slice.
            val pointsScoredChartData = ChartData(
                viewModel.cumPerformance.get()?.weightScoredPercent.orZero().toFloat(),
                "${viewModel.cumPerformance.get()?.weightScored}/${viewModel.cumPerformance.get()?.totalWeight}",
                ResourcesCompat.getColor(resources, R.color.perform_correctFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_correctAccent, null),
                true
            )
            val pointsNotScoredChartData = ChartData(
                (100 - viewModel.cumPerformance.get()?.weightScoredPercent.orZero()).toFloat(),
                "",
                ResourcesCompat.getColor(resources, R.color.perform_unused_focused, null),
                ResourcesCompat.getColor(resources, R.color.perform_unused_accent, null),
                false
            )
            binding.pieChart.init(arrayOf(pointsScoredChartData, pointsNotScoredChartData))
            binding.pieChart.isClickable = false
            // The others' average label is kept only for NCLEX sims.
            if (!viewModel.isSimAndNclex)
                binding.othersAverage.gone()
        } else {
            val correctChartData = ChartData(
                viewModel.cumPerformance.get()?.correctPercent.orZero(),
                "correct",
                ResourcesCompat.getColor(resources, R.color.perform_correctFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_correctAccent, null),
                true
            )
            val incorrectChartData = ChartData(
                viewModel.cumPerformance.get()?.incorrectPercent.orZero(),
                "incorrect",
                ResourcesCompat.getColor(resources, R.color.perform_incorrectFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_incorrectAccent, null),
                false
            )
            val omittedChartData = ChartData(
                viewModel.cumPerformance.get()?.omittedPercent.orZero(),
                "omitted",
                ResourcesCompat.getColor(resources, R.color.perform_omittedFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_omittedAccent, null),
                false
            )
            binding.pieChart.init(arrayOf(correctChartData, incorrectChartData, omittedChartData))
        }
        if (requireContext().isTablet()) {
            bindYourScoreAndAnswerData()
        }
    }

    /**
     * Fills the score block with the three counts and the answer changes block; these includes
     * exist only in some layouts, so each is bound only when its binding is present.
     */
    private fun bindYourScoreAndAnswerData() {
        binding.yourScoreInclude?.let { dataBlockBinding ->
            binding.answerChangesInclude?.let {
                // Answer changes are hidden here for NCLEX non-sim tests; initializeView binds a
                // separate answer changes block for that case when the test is not adaptive.
                it.master?.visibleOrGone(!CommonUtils.isNclexAndNotSim(viewModel.qbankId, viewModel.formId))
            }
            // NGN courses title the block as question performance instead of score.
            val header = if (viewModel.isNgn) "Q. Performance" else "Your Score"
            val text =
                arrayOf("Total Correct", "Total Incorrect", "Total Omitted")
            val correct = Array(3) { "" }
            correct[0] = "${viewModel.cumPerformance.get()?.correctCount}"
            correct[1] = "${viewModel.cumPerformance.get()?.incorrectCount}"
            correct[2] = "${viewModel.cumPerformance.get()?.omittedCount}"
            bindDataToDataBlock(
                dataBlockBinding, header, text, correct
            )
        }
        binding.answerChangesInclude?.let { bindAnswerData(it) }

    }

    /**
     * Empties the subject tables, headers included, before bindFixedAndScrollableViews re-adds
     * cached rows; a view that still has a parent cannot be added to another.
     */
    private fun removeTableLayoutViews() {
        subjectFixedColumn?.removeAllViews()
        subjectScrollablePart?.removeAllViews()
        subjectFixedHeader?.removeAllViews()
        subjectScrollableHeader?.removeAllViews()
    }

    /**
     * Same as removeTableLayoutViews for the system tables, which also hold the passage type grid.
     */
    private fun removeSystemsTableLayoutViews() {
        systemFixedColumn?.removeAllViews()
        systemScrollablePart?.removeAllViews()
        systemFixedHeader?.removeAllViews()
        systemScrollableHeader?.removeAllViews()
    }

    /**
     * Same as removeTableLayoutViews for the client needs tables.
     */
    private fun removeClientNeedsTableLayoutViews() {
        clientNeedsFixedColumn?.removeAllViews()
        clientNeedsScrollablePart?.removeAllViews()
        clientNeedsFixedHeader?.removeAllViews()
        clientNeedsScrollableHeader?.removeAllViews()
    }

    /**
     * Runs as a coroutine under gridMutex, so the maps may still be filled when this returns;
     * because the lock is fair, a displayGridLayout called right after still finds them empty and
     * rebuilds every row.
     */
    private fun clearViewMaps() {
        viewLifecycleOwner.lifecycleScope.launch {
            gridMutex.withLock {
                fixedSubjectViewMap.clear()
                fixedSystemViewMap.clear()
                fixedClientNeedsViewMap.clear()
                scrollableSubjectViewMap.clear()
                scrollableSystemViewMap.clear()
                scrollableClientNeedsViewMap.clear()
            }
        }
    }

    /**
     * Starts one grid pass: the division list is read on the caller's thread, rows are built off
     * the main thread when a cache is empty, then attached on the main thread, all under
     * gridMutex, with isLoading set for the duration.
     */
    private fun displayGridLayout(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums, isSystemDisplayRequired: Boolean) {
        try {

            // NGN courses take the NGN sim list from the view model. The list is captured now, so
            // a later filter change does not alter this pass.
            val divisionList = if (viewModel.isNgn) viewModel.getFilteredNgnSimDivisionList(divisionTypeEnums) else viewModel.getDivisionSubDivisionList(divisionTypeEnums)

            viewModel.isLoading.set(true)
            // The surrounding try covers only the list lookup and the launch itself;
            // prepareGridData and bindFixedAndScrollableViews run inside the coroutine and rely on
            // their own try blocks.
            viewLifecycleOwner.lifecycleScope.launch {
                gridMutex.withLock {
                // Heavy list preparation runs off the main thread before the views are bound
                withContext(Dispatchers.Default) {
                    prepareGridData(divisionList, divisionTypeEnums)
                }

                // withContext returns to the launching main dispatcher, so the binding step
                // touches the view hierarchy on the main thread.
                bindFixedAndScrollableViews(divisionList, divisionTypeEnums, isSystemDisplayRequired)
                }

                // Set back outside the lock, after this pass has attached its rows.
                viewModel.isLoading.set(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rows are rebuilt only while a cached grid is still empty. A header sort finds all maps filled,
     * so the cached rows are bound again in the new order.
     */
    private fun prepareGridData(divisionList: List<PerformanceDivKotlin>, divisionTypeEnums: DivisionTypeEnums) {
        // Example: the first SUBJECTS pass finds the subject maps empty and builds them, then the
        // chained SYSTEMS pass finds the system maps empty and builds those. Whichever map is
        // empty, only the requested type is rebuilt, because setHorizontalScrollview clears and
        // fills that type alone.
        if ((fixedSubjectViewMap.isEmpty() && scrollableSubjectViewMap.isEmpty()) ||
            (fixedSystemViewMap.isEmpty() && scrollableSystemViewMap.isEmpty()) ||
            (viewModel.isClientNeedsHeaderVisible.get() && fixedClientNeedsViewMap.isEmpty() && scrollableClientNeedsViewMap.isEmpty())
        ) {
            setHorizontalScrollview(divisionList, divisionTypeEnums)
        }
    }

    /**
     * Attaches one grid type: empties its tables, redraws its headers, then adds cached rows.
     * Without a sort they go in map order; with a sort they follow divisionList, and divisions
     * with no cached row are skipped.
     */
    private fun bindFixedAndScrollableViews(
        divisionList: List<PerformanceDivKotlin>,
        divisionTypeEnums: DivisionTypeEnums,
        isSystemDisplayRequired: Boolean,
    ) {
        try {
            val context: Context? = context
            // A detached fragment has no context, so the pass attaches nothing.
            if (context == null) return
            when (divisionTypeEnums) {
                DivisionTypeEnums.SYSTEMS,
                DivisionTypeEnums.PASSAGE_TYPES,
                -> {
                    // SYSTEMS and PASSAGE_TYPES share the system tables, so both take this branch.
                    removeSystemsTableLayoutViews()
                    // An empty list hides the systems header and grid instead of showing empty
                    // tables.
                    if (divisionList.isEmpty()) {
                        viewModel.isSystemHeaderVisible.set(false)
                        viewModel.isSystemsVisible.set(false)
                    } else {
                        viewModel.isSystemHeaderVisible.set(true)
                        viewModel.isSystemsVisible.set(true)
                    }
                    displaySystemsHeaders(divisionTypeEnums)
                    // Map order equals build order, which was divisionList order when the rows
                    // were built.
                    if (!viewModel.isSortingApplied) {
                        for (sysView in fixedSystemViewMap.values) {
                            systemFixedColumn?.addView(sysView)
                        }
                        for (sysView in scrollableSystemViewMap.values) {
                            systemScrollablePart?.addView(sysView)
                        }
                    } else {
                        // Both maps must be filled; a sorted pass before any rows exist adds
                        // nothing.
                        if (fixedSystemViewMap.isNotEmpty() && scrollableSystemViewMap.isNotEmpty()) {
                            for (division in divisionList) {
                                // Looking up by divId pairs the fixed and scrollable halves of the
                                // same row, so both tables end up in the same order.
                                if (fixedSystemViewMap.containsKey(division.divId)) {
                                    systemFixedColumn
                                        ?.addView(fixedSystemViewMap[division.divId])
                                }
                                if (scrollableSystemViewMap.containsKey(division.divId)) {
                                    systemScrollablePart
                                        ?.addView(scrollableSystemViewMap[division.divId])
                                }
                            }
                        }
                    }
                }

                DivisionTypeEnums.CLIENT_NEEDS -> {
                    removeClientNeedsTableLayoutViews()
                    // Unlike the system branch, this leaves the visibility flags unchanged.
                    displayClientNeedsHeaders(divisionTypeEnums)
                    if (!viewModel.isSortingApplied) {
                        for (sysView in fixedClientNeedsViewMap.values) {
                            clientNeedsFixedColumn?.addView(sysView)
                        }
                        for (sysView in scrollableClientNeedsViewMap.values) {
                            clientNeedsScrollablePart?.addView(sysView)
                        }
                    } else {
                        if (fixedClientNeedsViewMap.isNotEmpty() &&
                            scrollableClientNeedsViewMap.isNotEmpty()
                        ) {
                            for (division in divisionList) {
                                if (fixedClientNeedsViewMap.containsKey(division.divId)) {
                                    clientNeedsFixedColumn
                                        ?.addView(fixedClientNeedsViewMap[division.divId])
                                }
                                if (scrollableClientNeedsViewMap.containsKey(division.divId)) {
                                    clientNeedsScrollablePart
                                        ?.addView(scrollableClientNeedsViewMap[division.divId])
                                }
                            }
                        }
                    }
                }

                else -> {
                    // SUBJECTS, SKILLS and any other type use the subject tables.
                    removeTableLayoutViews()
                    displaySubjectHeaders(divisionTypeEnums)
                    if (!viewModel.isSortingApplied) {
                        for (sysView in fixedSubjectViewMap.values) {
                            subjectFixedColumn?.addView(sysView)
                        }
                        for (sysView in scrollableSubjectViewMap.values) {
                            subjectScrollablePart?.addView(sysView)
                        }
                    } else {
                        if (fixedSubjectViewMap.isNotEmpty() &&
                            scrollableSubjectViewMap.isNotEmpty()
                        ) {
                            for (division in divisionList) {
                                if (fixedSubjectViewMap.containsKey(division.divId)) {
                                    subjectFixedColumn
                                        ?.addView(fixedSubjectViewMap[division.divId])
                                }
                                if (scrollableSubjectViewMap.containsKey(division.divId)) {
                                    subjectScrollablePart
                                        ?.addView(scrollableSubjectViewMap[division.divId])
                                }
                            }
                        }
                    }
                    // Only the top-level pass asks for the systems grid. The view model event then
                    // runs displayGridLayout for systems or passage types and, when visible,
                    // client needs, each waiting on gridMutex until this pass ends.
                    if (isSystemDisplayRequired) {
                        viewModel.displaySystemsGrid()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the client needs tables, adds the name header to the fixed table and the other
     * headers to the scrollable one, sizes columns on NGN tablets and links the two scroll views.
     * It runs after the tables were emptied, so headers are not added twice.
     */
    private fun displayClientNeedsHeaders(divisionTypeEnums: DivisionTypeEnums) {
        clientNeedsFixedHeader = binding.clientNeedsScrollview.findViewById(R.id.fixed_column_header)
        val clientNeedsFixedHeadersView =
            getSubListHeaderView(
                viewModel.clientNeedsHeaderMap,
                true,
                divisionTypeEnums,
            )
        clientNeedsFixedHeader?.addView(clientNeedsFixedHeadersView)

        clientNeedsScrollableHeader = binding.clientNeedsScrollview.findViewById(R.id.table_header)
        val clientNeedsHeadersView =
            getSubListHeaderView(
                viewModel.clientNeedsHeaderMap,
                false,
                divisionTypeEnums,
            )
        clientNeedsScrollableHeader?.addView(clientNeedsHeadersView)

        clientNeedsFixedColumn = binding.clientNeedsScrollview.findViewById(R.id.fixed_column)
        clientNeedsScrollablePart = binding.clientNeedsScrollview.findViewById(R.id.scrollable_part)
        clientNeedsHorizontalScrollViewB =
            binding.clientNeedsScrollview.findViewById(R.id.horizontalScrollViewB)
        clientNeedsHorizontalScrollViewD =
            binding.clientNeedsScrollview.findViewById(R.id.horizontalScrollViewD)

// Handle column width for tablet
        val context: Context = requireContext()
        // Column weights change only for NGN courses on tablets; elsewhere the layout's own sizes
        // apply.
        if (context.isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            updateGridWeights(
                viewModel.clientNeedsHeaderMap,
                clientNeedsFixedHeader,
                clientNeedsFixedColumn,
                clientNeedsHorizontalScrollViewB,
                clientNeedsHorizontalScrollViewD,
            )
        }

// Horizontal scroll synchronization between header and content
        clientNeedsHorizontalScrollViewD?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            clientNeedsHorizontalScrollViewB?.scrollTo(scrollX, 0)

            // Example: content 1200 wide in a 400 wide view gives maxScrollX 800. At scrollX 0 the
            // fixed parts lie flat; at 300 they get elevation 16 and cast a shadow over the
            // scrolled cells.
            val maxScrollX =
                clientNeedsHorizontalScrollViewD
                    ?.getChildAt(0)
                    ?.measuredWidth
                    .orZero() - view.measuredWidth
            if ((clientNeedsHorizontalScrollViewD == null ||
                    clientNeedsHorizontalScrollViewD?.scrollX != 0) &&
                clientNeedsHorizontalScrollViewD?.scrollX.orZero() <= maxScrollX
            ) {
                clientNeedsFixedHeader?.elevation = 16f
                clientNeedsFixedColumn?.elevation = 16f
            } else {
                clientNeedsFixedHeader?.elevation = 0f
                clientNeedsFixedColumn?.elevation = 0f
            }
        }


        // Horizontal scroll sync from header to content
        clientNeedsHorizontalScrollViewB?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            clientNeedsHorizontalScrollViewD?.scrollTo(scrollX, 0)

            // scrollTo to the offset a view already has does not call its listener, so the two
            // listeners settle after one exchange instead of looping.
            val maxScrollX =
                clientNeedsHorizontalScrollViewD
                    ?.getChildAt(0)
                    ?.measuredWidth
                    .orZero() - view.measuredWidth
            if ((clientNeedsHorizontalScrollViewD == null ||
                    clientNeedsHorizontalScrollViewD?.scrollX != 0) &&
                clientNeedsHorizontalScrollViewD?.scrollX.orZero() <= maxScrollX
            ) {
                clientNeedsFixedColumn?.elevation = 16f
                clientNeedsFixedHeader?.elevation = 16f
            } else {
                clientNeedsFixedColumn?.elevation = 0f
                clientNeedsFixedHeader?.elevation = 0f
            }
        }
    }

    /**
     * Sets up the subject header tables and keeps their horizontal scrolling in sync
     */
    private fun displaySubjectHeaders(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        // These lookups run on every pass because the tables were emptied by
        // removeTableLayoutViews; the found views are kept in fields for the row click handlers.
        subjectFixedHeader = binding.subjectsScrollview.findViewById(R.id.fixed_column_header)
        val header = getSubListHeaderView(
            viewModel.subjectHeaderMap,
            true,
            divisionTypeEnums
        )
        subjectFixedHeader?.addView(header)

        subjectScrollableHeader = binding.subjectsScrollview.findViewById(R.id.table_header)
        val scrollHeader = getSubListHeaderView(
            viewModel.subjectHeaderMap,
            false,
            divisionTypeEnums
        )
        subjectScrollableHeader?.addView(scrollHeader)

        // data section
        subjectFixedColumn = binding.subjectsScrollview.findViewById(R.id.fixed_column)
        subjectScrollablePart = binding.subjectsScrollview.findViewById(R.id.scrollable_part)
        subjectHorizontalScrollViewB = binding.subjectsScrollview.findViewById(R.id.horizontalScrollViewB)
        subjectHorizontalScrollViewD = binding.subjectsScrollview.findViewById(R.id.horizontalScrollViewD)
        if (requireContext().isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            updateGridWeights(
                viewModel.subjectHeaderMap,
                subjectFixedHeader,
                subjectFixedColumn,
                subjectHorizontalScrollViewB,
                subjectHorizontalScrollViewD
            )
        }

        // Lock the header and left section together while scrolling horizontally
        subjectHorizontalScrollViewD?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            subjectHorizontalScrollViewB?.scrollTo(scrollX, 0)
            // The shadow test always reads the body scroll view's offset, whichever of the two
            // views moved.
            val maxScroll = subjectHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (subjectHorizontalScrollViewD?.scrollX != 0 && subjectHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                subjectFixedHeader?.elevation = 16f
                subjectFixedColumn?.elevation = 16f
            } else {
                subjectFixedHeader?.elevation = 0f
                subjectFixedColumn?.elevation = 0f
            }
        }
        // Dragging the header row scrolls the body the same way, so either part can lead.
        subjectHorizontalScrollViewB?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            subjectHorizontalScrollViewD?.scrollTo(scrollX, 0)
            val maxScroll = subjectHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (subjectHorizontalScrollViewD?.scrollX != 0 && subjectHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                subjectFixedColumn?.elevation = 16f
                subjectFixedHeader?.elevation = 16f
            } else {
                subjectFixedColumn?.elevation = 0f
                subjectFixedHeader?.elevation = 0f
            }
        }
    }

    /**
     * Sets up the system header tables and keeps their horizontal scrolling in sync
     */
    private fun displaySystemsHeaders(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        // Mirrors displaySubjectHeaders for the system tables, shared by the systems and passage
        // type grids.
        systemFixedHeader = binding.systemsScrollview.findViewById(R.id.fixed_column_header)
        val header = getSubListHeaderView(
            viewModel.systemHeaderMap,
            true,
            divisionTypeEnums
        )
        systemFixedHeader?.addView(header)

        systemScrollableHeader = binding.systemsScrollview.findViewById(R.id.table_header)
        val scrollHeader = getSubListHeaderView(
            viewModel.systemHeaderMap,
            false,
            divisionTypeEnums
        )
        systemScrollableHeader?.addView(scrollHeader)

        // data section
        systemFixedColumn = binding.systemsScrollview.findViewById(R.id.fixed_column)
        systemScrollablePart = binding.systemsScrollview.findViewById(R.id.scrollable_part)
        systemHorizontalScrollViewB = binding.systemsScrollview.findViewById(R.id.horizontalScrollViewB)
        systemHorizontalScrollViewD = binding.systemsScrollview.findViewById(R.id.horizontalScrollViewD)

        if (requireContext().isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            updateGridWeights(
                viewModel.systemHeaderMap,
                systemFixedHeader,
                systemFixedColumn,
                systemHorizontalScrollViewB,
                systemHorizontalScrollViewD
            )
        }

        // Lock the header and left section together while scrolling horizontally
        systemHorizontalScrollViewD?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            systemHorizontalScrollViewB?.scrollTo(scrollX, 0)
            val maxScroll = systemHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (systemHorizontalScrollViewD?.scrollX != 0 && systemHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                systemFixedHeader?.elevation = 16f
                systemFixedColumn?.elevation = 16f
            } else {
                systemFixedHeader?.elevation = 0f
                systemFixedColumn?.elevation = 0f
            }
        }
        systemHorizontalScrollViewB?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            systemHorizontalScrollViewD?.scrollTo(scrollX, 0)
            val maxScroll = systemHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (systemHorizontalScrollViewD?.scrollX != 0 && systemHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                systemFixedColumn?.elevation = 16f
                systemFixedHeader?.elevation = 16f
            } else {
                systemFixedColumn?.elevation = 0f
                systemFixedHeader?.elevation = 0f
            }
        }
    }

    /**
     * Updates the layout weights of the fixed and scrollable columns on NGN tablets
     */
    private fun updateGridWeights(headerMap: LinkedHashMap<QbankEnumsKotlin.PerformanceReportHeaderCategory, Boolean>, fixedHeader: TableLayout?, fixedColumn: TableLayout?, scrollableHeader: HorizontalScrollView?, scrollableColumn: HorizontalScrollView?) {
        if (requireContext().isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            // Four headers is the cut: with fewer, both parts wrap their content and use the
            // less-columns weight; with four or more they get zero width and share the space by
            // weight.
            val params = if (headerMap.size < 4) {
                // only for lesser number of headers.
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The weight is a float stored as a dimension resource and read raw through
            // TypedValue.
            val fixedColumnWeight = TypedValue().apply {
                resources.getValue(if (headerMap.size < 4) R.dimen.performance_scrollview_fixed_column_less_columns_dimen else R.dimen.performance_scrollview_fixed_column_dimen, this, true)
            }
            params.weight = fixedColumnWeight.float
            // One params object serves both fixed views, so the header and the column always get
            // the same weight.
            fixedHeader?.layoutParams = params
            fixedColumn?.layoutParams = params
            val scrollableColumnWeight = TypedValue().apply {
                resources.getValue(if (headerMap.size < 4) R.dimen.performance_scrollview_fixed_column_less_columns_dimen else R.dimen.performance_scrollview_scrollable_column_dimen, this, true)
            }
            // With fewer than four headers the scrollable part fills the height and
            // scrollableColumnWeight goes unused.
            val params2 = if (headerMap.size < 4) {
                // only for lesser number of headers.
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = scrollableColumnWeight.float
                }
            }
            scrollableHeader?.layoutParams = params2
            scrollableColumn?.layoutParams = params2
        }
    }

    /**
     * Builds and caches the row views for one division type: for each division a fixed name cell
     * and a scrollable stat cell, both tagged with the division id and given tap, long press and
     * action listeners. It runs on Dispatchers.Default from prepareGridData and only fills maps;
     * bindFixedAndScrollableViews attaches them.
     */
    fun setHorizontalScrollview(
        divisionList: List<PerformanceDivKotlin>,
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
    ) {
        try {
            // Only this type's maps are cleared, using the grouping also used when storing below:
            // CLIENT_NEEDS, then SYSTEMS or PASSAGE_TYPES, and every other type in the subject
            // maps.
            val divisionTypeId = divisionTypeEnums.divisionTypeId
            if (divisionTypeId == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                fixedClientNeedsViewMap.clear()
                scrollableClientNeedsViewMap.clear()
            } else if (divisionTypeId != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                divisionTypeId != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
            ) {
                fixedSubjectViewMap.clear()
                scrollableSubjectViewMap.clear()
            } else {
                fixedSystemViewMap.clear()
                scrollableSystemViewMap.clear()
            }


            // A repeated divId overwrites the earlier entry, so only the last division with that
            // id keeps a row.
            divisionList.forEachIndexed { divPos, perDiv ->
                val subList =
                    viewModel.getSubListForSelectedCategory(divisionTypeEnums, perDiv)

                // divPos == 0 shows the first row's sub list expanded from the start, in both
                // halves.
                val firstColumnView = getFirstColumnView(
                    inflater,
                    divPos,
                    divisionList,
                    subList,
                    divPos == 0
                )

                val divisionTypeId1 = divisionTypeEnums.divisionTypeId
                if (divisionTypeId1 == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                    fixedClientNeedsViewMap[perDiv.divId] = firstColumnView
                } else if (divisionTypeId1 != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                    divisionTypeId1 != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
                ) {
                    fixedSubjectViewMap[perDiv.divId] = firstColumnView
                } else {
                    fixedSystemViewMap[perDiv.divId] = firstColumnView
                }
                // The tag is the division id: the click handlers find both halves with
                // findViewWithTag, and showDialog reads it back to look the division up.
                firstColumnView.tag = perDiv.divId

                val otherColumnsView = getOtherColumnsView(
                    perDiv,
                    divPos,
                    divisionTypeEnums,
                    divPos == 0
                )

                val divisionTypeId2 = divisionTypeEnums.divisionTypeId
                if (divisionTypeId2 == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                    scrollableClientNeedsViewMap[perDiv.divId] = otherColumnsView
                } else if (divisionTypeId2 != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                    divisionTypeId2 != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
                ) {
                    scrollableSubjectViewMap[perDiv.divId] = otherColumnsView
                } else {
                    scrollableSystemViewMap[perDiv.divId] = otherColumnsView
                }

                otherColumnsView.tag = perDiv.divId

                // The action cell is found by a tag made from the row index, so it must match the
                // tag the row builder gives its action view.
                val actionView: ImageView = otherColumnsView.findViewWithTag(
                    "actionView$divPos"
                )
                actionView.setOnClickListener {
                    if (divPos < divisionList.size) {
                        showCreateTestDialog(perDiv, divisionTypeEnums)
                    }
                }

                // Rows without a sub list get no tap listener, so tapping them does nothing; long
                // press is wired for every row.
                if (shouldDisplayColumnContent(perDiv, divisionTypeEnums)) {
                    firstColumnView.setOnClickListener { view ->
                        onFirstColumnClick(
                            divisionTypeEnums,
                            view
                        )
                    }
                }
                if (shouldDisplayColumnContent(perDiv, divisionTypeEnums)) {
                    otherColumnsView.setOnClickListener { view ->
                        onOtherColumnClick(
                            divisionTypeEnums,
                            view
                        )
                    }
                }
                // Returning true consumes the long press, so releasing does not also run the tap
                // listener and toggle the row.
                firstColumnView.setOnLongClickListener { view ->
                    showDialog(
                        view,
                        divisionTypeEnums
                    )
                    true
                }
                otherColumnsView.setOnLongClickListener { view ->
                    showDialog(
                        view,
                        divisionTypeEnums
                    )
                    true
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Whether the division has a sub list that its row can expand to show.
    private fun shouldDisplayColumnContent(
        performanceDiv: PerformanceDivKotlin,
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
    ): Boolean {
        // Checks run in order, so for MPRE every non-subject type is judged by topics: an MPRE
        // SKILLS row with topics but no passage types still expands.
        if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS) {
            if (performanceDiv.divList != null && performanceDiv.divList!!.isNotEmpty()) {
                return true
            }
        } else if (viewModel.qbankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
            if (performanceDiv.topics != null && performanceDiv.topics!!.isNotEmpty()) {
                return true
            }
        } else if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.SKILLS) {
            if (performanceDiv.passageTypes != null && performanceDiv.passageTypes!!.isNotEmpty()) {
                return true
            }
        } else if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES) {
            if (performanceDiv.skills != null && performanceDiv.skills!!.isNotEmpty()) {
                return true
            }
        } else if (performanceDiv.superDivList != null && performanceDiv.superDivList!!.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Toggles a row's sub list in both tables at once. SYSTEMS and PASSAGE_TYPES rows live in the
     * system tables, CLIENT_NEEDS rows in the client needs tables, and every other type uses the
     * subject tables.
     */
    private fun onFirstColumnClick(
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
        columnView: View,
    ) {
        val fixedColumn: TableLayout?
        val scrollablePart: TableLayout?
        if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS) {
            fixedColumn = clientNeedsFixedColumn
            scrollablePart = clientNeedsScrollablePart
        } else if (divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS && divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES) {
            fixedColumn = subjectFixedColumn
            scrollablePart = subjectScrollablePart
        } else {
            fixedColumn = systemFixedColumn
            scrollablePart = systemScrollablePart
        }

        // The tag is the division id set in setHorizontalScrollview; a clicked view carrying any
        // other tag would fail this cast.
        val viewId = columnView.tag as Int
        val fixedTableLayout =
            fixedColumn?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val fixedDivider = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        val scrollableHorizontalLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<LinearLayout>(R.id.linearLayout)
        val fixedMainLayout = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
        val scrollableTableLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val scrollableDivider = scrollablePart?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        // The fixed half decides: if its sub table is showing, both halves collapse with a white
        // background; otherwise both expand with a gray one, so the row keeps the same height in
        // both tables.
        if (fixedTableLayout != null && fixedTableLayout.visibility == View.VISIBLE) {
            val scrollableTableLayout2 =
                scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
            val scrollableDivider2 = scrollablePart?.findViewWithTag<View>(viewId)
                ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
            fixedTableLayout.gone()
            fixedDivider.gone()
            scrollableTableLayout2.gone()
            scrollableDivider2.gone()
            scrollableHorizontalLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
        } else {
            fixedTableLayout.visible()
            fixedDivider.visible()
            scrollableHorizontalLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            scrollableTableLayout.visible()
            scrollableDivider.visible()
        }
        fixedColumn?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
        scrollablePart?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
    }

    /**
     * Same toggle as onFirstColumnClick, but the scrollable half's sub table decides the
     * direction, and both tables are also set to draw dividers between rows.
     */
    private fun onOtherColumnClick(
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
        columnView: View,
    ) {
        val fixedColumn: TableLayout?
        val scrollablePart: TableLayout?
        if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS) {
            fixedColumn = clientNeedsFixedColumn
            scrollablePart = clientNeedsScrollablePart
        } else if (divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS && divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES) {
            fixedColumn = subjectFixedColumn
            scrollablePart = subjectScrollablePart
        } else {
            fixedColumn = systemFixedColumn
            scrollablePart = systemScrollablePart
        }

        val viewId = columnView.tag as Int
        val scrollableTableLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val fixedTableLayout =
            fixedColumn?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val scrollableMainLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<LinearLayout>(R.id.linearLayout)
        val fixedMainLayout = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
        val scrollableDivider = scrollablePart?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        val fixedDivider = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        if (scrollableTableLayout != null && scrollableTableLayout.visibility == View.VISIBLE) {
            scrollableTableLayout.gone()
            fixedTableLayout.gone()
            scrollableMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            scrollableDivider.gone()
            fixedDivider.gone()
        } else {
            scrollableTableLayout.visible()
            fixedTableLayout.visible()
            scrollableMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            fixedDivider.visible()
            scrollableDivider.visible()
        }
        fixedColumn?.showDividers = TableLayout.SHOW_DIVIDER_MIDDLE
        scrollablePart?.showDividers = TableLayout.SHOW_DIVIDER_MIDDLE
        fixedColumn?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
        scrollablePart?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
    }

    /**
     * Builds header views for one grid. For the fixed part it returns only the NAME header, or an
     * empty View when the map has no NAME key; for the scrollable part it returns one row with
     * every other header in map order. Header clicks, except on ACTION, update the sort state in
     * the view model and rerun the pass for that type.
     */
    private fun getSubListHeaderView(
        headerMap: LinkedHashMap<PerformanceReportHeaderCategory, Boolean>,
        isFirstElement: Boolean,
        divisionTypeEnums: DivisionTypeEnums
    ): View {
        var view: View = View(context)
        if (isFirstElement) {
            for ((key, value) in headerMap) {
                /* Check if the key is PerformanceReportHeaderCategory.NAME. */
                if (key == NAME) {
                    // Only the first NAME entry is used; the loop stops once it is found.
                    view = CommonViewUtils.getHeaderView(
                        inflater,
                        key.headerCategoryDesc,
                        value,
                        key.headerCategoryId,
                        requireContext(),
                        viewModel.isNgn
                    )
                    /* On clicking on header */
                    view.setOnClickListener { view ->
                        when (divisionTypeEnums) {
                            SYSTEMS, PASSAGE_TYPES -> {
                                viewModel.updateSystemHeaderCategoryMapValue(
                                    view.tag as Int,
                                    divisionTypeEnums
                                )
                            }
                            CLIENT_NEEDS -> {
                                viewModel.updateClientNeedsHeaderCategoryMapValue(
                                    view.tag as Int,
                                    divisionTypeEnums
                                )
                            }
                            else -> {
                                viewModel.updateSubjectHeaderCategoryMapValue(
                                    view.tag as Int,
                                    divisionTypeEnums
                                )
                            }
                        }
                        // false redraws only this grid and does not start the systems pass again.
                        displayGridLayout(divisionTypeEnums, false)
                    }
                    break
                }
            }
        } else {
            // Uses the same row layout as the data rows, so the header cells sit in the same
            // container type as the stat cells.
            view = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
            val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
            for ((key, value) in headerMap) {
                /* Check if the key is PerformanceReportHeaderCategory.NAME. If it is, skip. */
                if (key == NAME) continue
                //add view in view group
                val headerView: View = if (key.headerCategoryId == headerMap.size - 1) {
                    CommonViewUtils.getHeaderView(
                        inflater,
                        key.headerCategoryDesc,
                        value,
                        key.headerCategoryId,
                        requireContext(),
                        viewModel.isNgn
                    )
                } else {
                    CommonViewUtils.getHeaderView(
                        inflater,
                        key.headerCategoryDesc,
                        value,
                        key.headerCategoryId,
                        requireContext(),
                        viewModel.isNgn
                    )
                }
                linearLayout.addView(headerView)
                headerView.setOnClickListener { view ->
                    // Clicks on the action column are ignored
                    if (key == PerformanceReportHeaderCategory.ACTION) {
                        return@setOnClickListener
                    }
                    when (divisionTypeEnums) {
                        SYSTEMS, PASSAGE_TYPES -> {
                            viewModel.updateSystemHeaderCategoryMapValue(
                                view.tag as Int,
                                divisionTypeEnums
                            )
                        }
                        CLIENT_NEEDS -> {
                            viewModel.updateClientNeedsHeaderCategoryMapValue(
                                view.tag as Int,
                                divisionTypeEnums
                            )
                        }
                        else -> {
                            viewModel.updateSubjectHeaderCategoryMapValue(
                                view.tag as Int,
                                divisionTypeEnums
                            )
                        }
                    }
                    displayGridLayout(divisionTypeEnums, false)
                }
            }
        }
        return view
    }

    /**
     * Builds the scrollable half of one row: total, optional points, correct, incorrect and
     * omitted cells, then an empty action cell, followed by one sub row per sub division with the
     * same stat cells.
     */
    private fun getOtherColumnsView(
        performanceDiv: PerformanceDivKotlin,
        index: Int,
        divisionTypeEnums: DivisionTypeEnums,
        showSubList: Boolean
    ): View {
        val view: View = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)

        // Example: 6 correct, 3 incorrect, 1 omitted with percents 60, 30, 10 gives cells 10, 6
        // (60%), 3 (30%), 1 (10%); toInt truncates, so 66.7 shows as 66.
        val total =
            performanceDiv.correctCount + performanceDiv.incorrectCount + performanceDiv.omittedCount
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, "$total", false, index))
        // Points cells appear only when showPointsScored holds, here and in the sub rows, so main
        // and sub rows have the same number of cells.
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
            linearLayout.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater,
                    "${performanceDiv.weightScored}/${performanceDiv.totalWeight}",
                    false,
                    index
                )
            )
        }
        linearLayout.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                "${performanceDiv.correctCount} (${performanceDiv.correctPercent.toInt()}%)",
                false,
                index
            )
        )
        linearLayout.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                "${performanceDiv.incorrectCount} (${performanceDiv.incorrectPercent.toInt()}%)",
                false,
                index
            )
        )
        linearLayout.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                "${performanceDiv.omittedCount} (${performanceDiv.omittedPercent.toInt()}%)",
                false,
                index
            )
        )
        // The last cell is the action cell, which setHorizontalScrollview looks up by tag.
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, "", true, index))
        val subListArray = viewModel.getSubListForSelectedCategory(
            divisionTypeEnums,
            performanceDiv
        )
        /*To add sublist item*/
        for (subItem in subListArray) {
            val subItemView: View =
                layoutInflater.inflate(R.layout.performance_reports_scrollview_sublist_item, null)
            val linearLayoutSubList =
                subItemView.findViewById<LinearLayout>(R.id.linearLayout_sublist)
            // Expanded styling is applied inside the loop, so a division with no sub items stays
            // collapsed even as the first row.
            val tableLayout = view.findViewById<TableLayout>(R.id.table_layout)
            if (showSubList) {
                tableLayout.visible()
                view.findViewById<View>(R.id.tabLayout_sublist_divider_line).visible()
                linearLayout.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.gray_f7f7f7,
                        null
                    )
                )
            }
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.correctCount + subItem.incorrectCount + subItem.omittedCount}",
                    false,
                    false
                )
            )
            if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
                linearLayoutSubList.addView(
                    CommonViewUtils.getFirstSubListItem(
                        inflater,
                        "${subItem.weightScored}/${subItem.totalWeight}",
                        false,
                        false
                    )
                )
            }
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.correctCount} (${subItem.correctPercent.toInt()}%)",
                    false,
                    false
                )
            )
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.incorrectCount} (${subItem.incorrectPercent.toInt()}%)",
                    false,
                    false
                )
            )
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.omittedCount} (${subItem.omittedPercent.toInt()}%)",
                    false,
                    false
                )
            )
            tableLayout.addView(subItemView)
        }

        return view
    }

    /**
     * Builds the fixed half of one row: the division name, a performance bar drawn from its counts
     * and the saved score bar selection, and one name cell per sub division.
     */
    private fun getFirstColumnView(
        layoutInflater: LayoutInflater,
        divPosition: Int,
        mainDivList: List<PerformanceDivKotlin>,
        subList: List<PerformanceDivKotlin>,
        showSubList: Boolean
    ): View {
        val view: View =
            layoutInflater.inflate(R.layout.perfomance_reports_first_column_with_tablayout, null)
        val mainTextView = view.findViewById<TextView>(R.id.mainTextView)
        // These string tags differ from the row's own tag, which setHorizontalScrollview sets to
        // the division id.
        mainTextView.tag = "mainTextView"
        mainTextView.text = mainDivList[divPosition].divName
        val performanceBarImg = view.findViewById<ImageView>(R.id.performanceBarImg)
        performanceBarImg.tag = "performanceBarImg"
        // Example: 6 correct, 3 incorrect and 1 omitted pass counts 6, 3, 1 and total 10 to the
        // bar drawable.
        val total = mainDivList[divPosition].correctCount +
                mainDivList[divPosition].incorrectCount +
                mainDivList[divPosition].omittedCount
        performanceBarImg.setImageDrawable(
            PerformanceBarDrawableKotlin(
                context,
                mainDivList[divPosition].correctCount,
                mainDivList[divPosition].incorrectCount,
                mainDivList[divPosition].omittedCount,
                viewModel.scoreBarDisplaySelectionMapSaved,
                total
            )
        )
        /* To add dynamic sublist item dynamically */
        for (subItem in subList) {
            val tableLayout = view.findViewById<TableLayout>(R.id.table_layout)
            if (showSubList) {
                tableLayout.visible()
                view.findViewById<View>(R.id.tabLayout_sublist_divider_line).visible()
                view.findViewById<View>(
                    R.id.performance_reports_fixed_column_main_list_layout
                ).setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.gray_f7f7f7,
                        null
                    )
                )
            }
            tableLayout.addView(
                CommonViewUtils.getFirstSubListItem(
                    layoutInflater,
                    subItem?.divName,
                    true,
                    false
                )
            )
            // Overwritten on each pass, so the table ends tagged with the last sub division's id,
            // or keeps its layout tag when the list is empty.
            tableLayout.tag = subItem?.divId
        }
        return view
    }

    /**
     * The filter button stays hidden until results are displayed; after that showHideFilterButton
     * decides by testlet type.
     */
    private fun initializeFilter() {
        if (!viewModel.displayView.get())
            return

        showHideFilterButton()
    }

    /**
     * Creates the filter bottom sheet and wires it: NGN courses get a question type list and an
     * answer status title, other courses a dimmed test results section. It also binds answer
     * changes for non-adaptive NCLEX non-sim tests on tablets and reopens the sheet if it was open
     * before recreation.
     */
    private fun initializeView() {
        val view: View = layoutInflater
            .inflate(R.layout.test_result_filter_layout, null)

        //visible filter sorting and narrow by layout.
        view.findViewById<View>(R.id.sortByNarrowByPopupViewParent).visible()

        // Without a context the sheet is never created, and the later show and dismiss calls on it
        // do nothing.
        context?.let {
            filterBottomSheetDialog = BottomSheetDialog(it)
            filterBottomSheetDialog!!.setContentView(view)

            filterView = view.findViewById(R.id.sortByNarrowByPopupView)
            scoreDisplayLayout = view.findViewById(R.id.scoreBarDisplayLayout)
            filterByQuestionTypeListView =
                filterView?.findViewById(R.id.filterByQuestionTypeList)
            filterView?.findViewById<View>(R.id.narrowByLayout)?.isEnabled = false
            applyFilterBottomSheetListeners()
            applyFilterViewListeners()
            if (viewModel.isNgn) {
                // The NGN narrow-by list offers only these three question types.
                viewModel.narrowByNgnSimQuestionTypeLabelArr = listOf(
                    QuestionTypeForCreateTest.TYPE_0,
                    QuestionTypeForCreateTest.TYPE_5,
                    QuestionTypeForCreateTest.TYPE_6
                )
                filterView?.findViewById<LinearLayout>(
                    R.id.testResultFilterlayout
                ).gone()
                filterView?.findViewById<LinearLayout>(
                    R.id.questionTypeFilterlayout
                ).visible()
                //Setting user selected question type
                viewModel.buildUserSelectedNarrowByMap(getString(R.string.ngn))
                reviewNarrowByNgnQuestionType()
                setFilterViewForNgn()
            } else {
                dimTestResultsSection()
            }

            if (CommonUtils.isNclexAndNotSim(viewModel.qbankId, viewModel.formId)) {
                val cumPerformanceResult = viewModel.cumPerformance.get()
                // Answer changes are not bound for adaptive tests.
                if (cumPerformanceResult != null && !cumPerformanceResult.isAdaptiveTest) {
                    if (requireContext().isTablet()) {
                        //Data Block Binding
                        val dbb = binding.layoutAnswerChanges
                        dbb?.let {
                            dbb.tvInfo?.let {
                                dbb.tvInfo.visible()
                            }
                            bindAnswerData(dbb)
                        }
                    }
                }
            }
        }

        // Restore the filter view if it was open
        filterView?.let {
            // Passing false opens the sheet; because isFilterViewOpened is still true,
            // showHideFilterMenu keeps the unsaved score bar selection instead of resetting it.
            if (viewModel.isFilterViewOpened) {
                showHideFilterMenu(false)
            }
        }
    }

    /****
     * This function is used to fill data in list for NGN-Sim Narrow By Question Type
     */
    private fun reviewNarrowByNgnQuestionType() {
        // The list edits the temporary map in place; it becomes the applied selection only through
        // updateSelectedNarrowByMap on APPLY.
        viewModel.updateTempNarrowByMap()
        viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap
            ?.let {
                updateNarrowByQuestionTypeSelectedString(it)
                narrowByQuestionTypeListAdapter = ListAdapterKotlin(
                    requireActivity(),
                    it,
                    "Narrow By",
                    2,
                    true
                )
                filterByQuestionTypeListView?.adapter = narrowByQuestionTypeListAdapter
                filterByQuestionTypeListView?.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        val checkLayout = view.findViewById<View>(R.id.checkBoxTV)
                        // The label's tag carries the question type id as text.
                        val questionTypeId: Int = view.findViewById<View>(R.id.label).tag.toString().toInt()
                        val ALL = QuestionTypeForCreateTest.TYPE_0.questionTypeId
                        // A check tag means the item was checked, so the tap unchecks it.
                        // Unchecking one type also unchecks All; unchecking All clears every type.
                        if (checkLayout.tag == "check") {
                            if (questionTypeId != ALL) {
                                it[QuestionTypeForCreateTest.getQuestionTypeById(
                                    questionTypeId
                                )]?.isChecked = false
                                it[QuestionTypeForCreateTest.TYPE_0]?.isChecked = false
                            } else {
                                val selectedValue: Map<QuestionTypeForCreateTest, NarrowByKotlin> =
                                    it
                                for ((_, value) in selectedValue) {
                                    value.isChecked = false
                                }
                            }
                        } else {
                            // Checking one type also checks All once the view model reports every
                            // type selected; checking All checks all of them. Example: with type 5
                            // checked and type 6 unchecked, tapping 6 checks 6 and then All.
                            if (questionTypeId != ALL) {
                                it[QuestionTypeForCreateTest.getQuestionTypeById(
                                    questionTypeId
                                )]?.isChecked = true
                                if (viewModel.isAllNarrowByQuestionTypeSelected()) {
                                    it[QuestionTypeForCreateTest.TYPE_0]?.isChecked = true
                                }
                            } else {
                                val selectedValue: Map<QuestionTypeForCreateTest, NarrowByKotlin> =
                                    it
                                for ((_, value) in selectedValue) {
                                    value.isChecked = true
                                }
                            }
                        }
                        // The summary text and the list are refreshed after every tap.
                        updateNarrowByQuestionTypeSelectedString(it)
                        narrowByQuestionTypeListAdapter?.notifyDataSetChanged()
                    }
            }
    }

    /***
     * Set Initial view state SCORE BAR,FILTER BAR pane off view
     * Set Initial text for NGN-Sim Test-Analysis Page
     */
    private fun setFilterViewForNgn() {
        // Renames the first filter entry to answer status, hides the score bar header and moves
        // the selected text to the start of its row.
        filterView?.let {
            it.findViewById<TextView>(R.id.testAnalysisTV)?.text =
                getString(R.string.answer_status)
        }
        filterView?.findViewById<View>(R.id.scorBarHeaderTv)?.gone()
        val selectedStringView = filterView?.findViewById<TextView>(R.id.scorBarSelectedStringTV)
        // The cast requires the selected text view to sit in a RelativeLayout.
        val params = selectedStringView?.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        selectedStringView?.layoutParams = params
    }

    /**
     * This function is used to update view for selected narrow-by question type
     */
    private fun updateNarrowByQuestionTypeSelectedString(selectedNarrowByMap: Map<QuestionTypeForCreateTest, NarrowByKotlin>?) {
        // Example: with All checked the summary is All's description; with only type 6 checked,
        // type 6's description; with nothing checked, No Selection. If the map has no TYPE_0 entry
        // the text is left unchanged.
        selectedNarrowByMap?.let {
            val questionTypeZeroNarrowByBean: NarrowByKotlin? =
                selectedNarrowByMap[QuestionTypeForCreateTest.TYPE_0]
            questionTypeZeroNarrowByBean?.let {
                var narrowByQuestionTypeSelectedString: String? = null
                if (questionTypeZeroNarrowByBean.isChecked) {
                    narrowByQuestionTypeSelectedString =
                        QuestionTypeForCreateTest.TYPE_0.mcqOrTbsTypeDesc
                } else {
                    var narrowBy: String? = null
                    val selectedValue: Map<QuestionTypeForCreateTest, NarrowByKotlin> =
                        selectedNarrowByMap
                    // Only the first checked question type is shown
                    for ((_, value) in selectedValue) {
                        if (value.isChecked && narrowBy == null) {
                            narrowBy = value.narrowByDesc
                        }
                    }
                    narrowByQuestionTypeSelectedString = narrowBy ?: "No Selection"
                }
                if (filterView != null && filterView!!.findViewById<View>(
                        R.id.narrowBySelectedStringTV
                    ) != null
                ) {
                    filterView?.findViewById<CustomTextView>(R.id.narrowByQuestionTypeSelectedStringTV)
                        ?.let {
                            it.text = narrowByQuestionTypeSelectedString
                        }
                }
            }
        }
    }

    /**
     * This function sets the show and dismiss listeners of the filter bottom sheet,
     * handling its expanded state and the filter view visibility.
     */
    private fun applyFilterBottomSheetListeners() {
        // Landscape opens the sheet fully expanded; portrait opens it half expanded.
        filterBottomSheetDialog?.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    behavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                } else {
                    behavior.state =
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
        // However the sheet is dismissed, it returns to its header list and the open flags are
        // cleared. Unless isDoneButtonClicked is set, NGN edits are rolled back by rebuilding the
        // temporary map and pushing it into the adapter and summary.
        filterBottomSheetDialog?.setOnDismissListener {
            viewModel.isFilterViewOpened = false
            viewModel.isAnswerStatusListVisible = false
            viewModel.isQuestionTypeListVisible = false
            filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
            filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()
            if (!viewModel.isDoneButtonClicked && viewModel.isNgn) {
                viewModel.updateTempNarrowByMap()
                viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap
                    ?.let {
                        narrowByQuestionTypeListAdapter?.updateMap(it)
                        updateNarrowByQuestionTypeSelectedString(it)
                    }
            }
            viewModel.isDoneButtonClicked = false
        }
    }

    /**
     * Most views report to onClick; the bindings read with ?. exist only in some layouts. The
     * chance-of-passing refresh recalculates the sim score for the current block.
     */
    private fun setClickListeners() {
        binding.root.requestFocus()
        binding.superDivisionHeader.setOnClickListener(this)
        binding.subDivisionHeader.setOnClickListener(this)
        binding.clientNeedsHeader.setOnClickListener(this)
        binding.tvDifficultyLevelInfo.setOnClickListener(this)
        binding.tvPercentileInfo.setOnClickListener(this)
        binding.tvLevelOfPreparednessInfo?.setOnClickListener(this)
        binding.tvRefreshCatPerformance.setOnClickListener(this)
        binding.layoutAnswerChanges?.tvInfo?.setOnClickListener(this)
        binding.tvLevelOfPreparednessUpDownImage?.setOnClickListener(this)
        binding.tvDifficultyLevelUpDownImage?.setOnClickListener(this)
        chanceOfPassingBinding.refreshChanceOfPassingIcon.setOnClickListener {
            viewModel.recalculateChanceOfPassingSimScore(viewModel.cumPerformance.get()?.blockId.orZero())
        }
    }

    /**
     * These views all reach onClick's else branch, where their tag strings decide the action.
     */
    private fun applyFilterViewListeners() {
        filterView?.findViewById<View>(R.id.applyFilterTv)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.BackButton)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.narrowByLayout)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.scorBarDisplayLayout)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.questionTypeLayout)?.setOnClickListener(this)
    }

    /**
     * Binds rows at odd child indices of master, in order, and hides rows beyond the given texts.
     * Example: master with 7 children and 3 texts binds indices 1, 3 and 5. numbersInfo needs at
     * least as many entries as textsInfo.
     */
    private fun bindDataToDataBlock(
        dataBlockPerformanceBlockStandardDataBlockBinding: OverallPerformanceStandardDataBlockBinding,
        headerString: String,
        textsInfo: Array<String>, numbersInfo: Array<String>
    ) {
        dataBlockPerformanceBlockStandardDataBlockBinding.setHeader(headerString)
        var position = 0
        for (index in 1 until dataBlockPerformanceBlockStandardDataBlockBinding.master.childCount step 2) {
            val view = dataBlockPerformanceBlockStandardDataBlockBinding.master.getChildAt(index)
            val rowBinding = DataBindingUtil.getBinding<OverallPerformanceDataBlockRowBinding>(view)
            rowBinding?.let {
                if (position >= textsInfo.size) {
                    it.root.gone()
                } else {
                    it.root.visible()
                    bindDataToDataBlockRow(
                        it, textsInfo[position], numbersInfo[position], -1
                    )
                    position++
                }
            }
        }
    }

    /**
     * Like bindDataToDataBlock but for the NGN sim block: it walks even indices 0, 2, 4 and binds
     * the first child of each, which must be a LinearLayout.
     */
    private fun bindDataToDataBlockForNgnSim(
        dataBlockPerformanceBlockStandardDataBlockBinding: NgnSimOverallPerformanceStandardDataBlockBinding,
        headerString: String,
        textsInfo: Array<String>, numbersInfo: Array<String>
    ) {
        dataBlockPerformanceBlockStandardDataBlockBinding.setHeader(headerString)
        var position = 0
        var i = 0
        while (i < dataBlockPerformanceBlockStandardDataBlockBinding.master.childCount) {
            val view = dataBlockPerformanceBlockStandardDataBlockBinding.master.getChildAt(i)
            val colBinding =
                DataBindingUtil.getBinding<OverallPerformanceDataBlockColBinding>((view as LinearLayout).getChildAt(0))
            colBinding?.let {
                if (position >= textsInfo.size) {
                    it.root.gone()
                } else {
                    it.root.visible()
                    it.setText(textsInfo[position])
                    it.setNumber(numbersInfo[position])
                    position++
                }
            }
            i += 2
        }
    }

    /**
     * Passing -1 leaves the percentile rank circle untouched; bindDataToDataBlock always passes
     * -1.
     */
    private fun bindDataToDataBlockRow(
        dataBlockRowBinding: OverallPerformanceDataBlockRowBinding,
        text: String, number: String, color: Int
    ) {
        dataBlockRowBinding.setText(text)
        dataBlockRowBinding.setNumber(number)
        if (color != -1) {
            dataBlockRowBinding.percentileRankCircle?.setTextColor(color)

            dataBlockRowBinding.percentileRankCircle.gone()
        }
    }

    /**
     * Takes whether the sheet is open now and toggles it: true closes it, false shows it.
     */
    private fun showHideFilterMenu(isViewOpened: Boolean) {
        if (isViewOpened) {
            closeFilterView()
        } else {
            requireActivity().closeKeyBoard()

            // restore the previous score bar selection when the filter window is reopened
            if (!viewModel.isFilterViewOpened) {
                viewModel.setScoreBarMapToPreviousSelection()
            }
            setScoreDisplayViews()
            // An option list that was open before recreation is reopened along with the sheet.
            if (viewModel.isAnswerStatusListVisible || viewModel.isQuestionTypeListVisible) {
                showFilterOptions()
            }
            filterBottomSheetDialog?.show()
            viewModel.isFilterViewOpened = true
        }
    }

    /**
     * The flag is cleared before dismiss; the dismiss listener clears it again.
     */
    private fun closeFilterView() {
        viewModel.isFilterViewOpened = false
        if (filterBottomSheetDialog?.isShowing == true) {
            filterBottomSheetDialog?.dismiss()
        }
    }

    /**
     * Headers flip visibility flags that the layout reads through data binding, info icons show
     * tooltips, and the filter entries are matched by tag. A view with no tag reads as null and
     * matches nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.superDivisionHeader -> viewModel.isSubjectsVisible.set(CommonUtils.getInvertedValue(viewModel.isSubjectsVisible))
            R.id.subDivisionHeader -> viewModel.isSystemsVisible.set(CommonUtils.getInvertedValue(viewModel.isSystemsVisible))
            R.id.clientNeedsHeader -> viewModel.isClientNeedsVisible.set(CommonUtils.getInvertedValue(viewModel.isClientNeedsVisible))
            R.id.tvLevelOfPreparednessUpDownImage -> viewModel.isLevelOfPreparednessVisible.set(CommonUtils.getInvertedValue(viewModel.isLevelOfPreparednessVisible))
            R.id.tvDifficultyLevelUpDownImage -> viewModel.isDifficultyLevelVisible.set(CommonUtils.getInvertedValue(viewModel.isDifficultyLevelVisible))
            // Tablets place tooltips beside the icon, phones above it.
            R.id.tvDifficultyLevelInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, if (requireContext().isTablet()) ViewToolTip.Position.RIGHT else ViewToolTip.Position.TOP,
                    null, requireContext().isTablet(), R.string.difficulty_level,
                    getString(R.string.adaptive_test_difficulty_level_tooltip_description,
                        if (viewModel.cumPerformance.get()?.isAdaptiveTest == true) " CAT" else "")
            )

            R.id.tvLevelOfPreparednessInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, if (requireContext().isTablet()) ViewToolTip.Position.LEFT else ViewToolTip.Position.TOP,
                    null, requireContext().isTablet(), R.string.your_readiness,
                    getString(R.string.adaptive_test_level_of_preparedness_tooltip_description, "CAT", getString(R.string.cat_results_performance_calculation_criteria_tooltip_description))
            )

            R.id.tvPercentileInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, if (requireContext().isTablet()) ViewToolTip.Position.LEFT else ViewToolTip.Position.TOP,
                    null, requireContext().isTablet(), R.string.percentile,
                    getString(R.string.adaptive_test_percentile_description)
            )

            R.id.tvInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, ViewToolTip.Position.LEFT, null, requireContext().isTablet(), R.string.empty_string,
                    getString(R.string.answer_changes_description)
            )
            R.id.tvRefreshCatPerformance -> viewModel.recalculateCatPerformance()
            else -> {
                when (v.tag.toString()) {
                    "TEST_ANALYSIS" -> {
                        viewModel.isAnswerStatusListVisible = true
                        showFilterOptions()
                    }

                    "NARROW_BY_QUESTION_TYPES" -> {
                        viewModel.isQuestionTypeListVisible = true
                        showFilterOptions()
                    }

                    "BACK" -> onBackPressInsideFilterPopup()

                    "APPLY" -> {
                        // Order matters: the selection is committed and filters applied, the row
                        // caches are cleared so prepareGridData rebuilds rows from filtered data,
                        // then the subject or skills grid is redrawn and chains the others.
                        viewModel.updateSelectedNarrowByMap()
                        viewModel.applyFilterOptions()
                        clearViewMaps()
                        displayGridLayout(
                            if (viewModel.isSkillsSelected) QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                            else QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS, true
                        )
                        closeFilterView()
                    }

                    "FILTER_BY" -> showHideFilterMenu(viewModel.isFilterViewOpened)
                }
            }
        }
    }

    /**
     * Switches the sheet from its header list to one option list: the score bar checkboxes for
     * answer status, or the question type list.
     */
    private fun showFilterOptions() {
        filterView?.findViewById<View>(R.id.filterContenHolderListLayout).visible()
        filterView?.findViewById<View>(R.id.filterHeaderScrollView).gone()
        val narrowByHeaderTV: TextView? = filterView?.findViewById(R.id.narrowByContentHeaderTV)
        if (viewModel.isAnswerStatusListVisible) {
            scoreDisplayLayout.visible()
            filterByQuestionTypeListView.gone()
            // NGN calls this list answer status; other courses call it score bar display.
            narrowByHeaderTV?.text = if (viewModel.isNgn) getString(R.string.answer_status) else getString(R.string.score_bar_display)
        } else if (viewModel.isQuestionTypeListVisible) {
            scoreDisplayLayout.gone()
            filterByQuestionTypeListView.visible()
            narrowByHeaderTV?.text = getString(R.string.question_type)
        }
    }

    /**
     * Back from an option list returns to the header list and refreshes the score selection
     * summary; back from the header list closes the sheet.
     */
    private fun onBackPressInsideFilterPopup() {
        viewModel.isAnswerStatusListVisible = false
        viewModel.isQuestionTypeListVisible = false
        filterView?.findViewById<View>(R.id.filterHeaderScrollView)?.let { header ->
            if (header.isVisible) {
                closeFilterView()
                return
            }
        }
        filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()
        filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
        filterView?.findViewById<TextView>(R.id.scorBarSelectedStringTV)?.text = viewModel.scoreSelectionText
    }

    /**
     * Greys out and disables the test result and narrow-by entries for non-NGN courses, showing
     * the application's stored narrowByString when it has text.
     */
    private fun dimTestResultsSection() {
        filterView?.apply {
            val transparentColor = ResourcesCompat.getColor(this@TestAnalysisFragmentKotlin.resources, R.color.show_hide_answer_border, null)
            findViewById<TextView>(R.id.testResultTV).apply {
                isEnabled = false
                setTextColor(transparentColor)
            }

            findViewById<TextView>(R.id.narrowByHeaderTv).setTextColor(transparentColor)
            findViewById<TextView>(R.id.narrowBySelectedStringTV).apply {
                setTextColor(transparentColor)
                if (qbankApplication?.reviewTestCriteria?.narrowByString.isNullOrEmpty().not()) {
                    text = qbankApplication?.reviewTestCriteria?.narrowByString
                }
            }
            findViewById<TextView>(R.id.narrowByRightArrowTV).setTextColor(transparentColor)
        }
    }

    /**
     * Rebuilds one checkbox per score bar option from the unsaved map each time the sheet opens,
     * so the boxes show the pending selection.
     */
    private fun setScoreDisplayViews() {
        filterView?.findViewById<TextView>(R.id.scorBarSelectedStringTV)?.text = viewModel.scoreSelectionText
        scoreDisplayLayout?.removeAllViews()
        viewModel.scoreBarMapUnsaved.forEach { (key, value) ->
            val checkboxView: View = getCheckboxItem(inflater, key, value)
            scoreDisplayLayout?.addView(checkboxView)
            val checkBox = checkboxView.findViewById<CheckBox>(R.id.checkbox)
            checkBox?.apply {
                // A tap on the box itself has already toggled it, so only the new state is
                // reported.
                this.setOnClickListener { viewModel.setScoreBarSet(checkBox.isChecked, checkBox.tag as Int) }
            }
            // A tap elsewhere on the row toggles the box by hand and reports the same way.
            checkboxView.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
                viewModel.setScoreBarSet(checkBox.isChecked, checkBox.tag as Int)
            }
        }
    }

    /**
     * Both the row and the box carry the option's scoreBarTypeId, which the click handlers pass to
     * setScoreBarSet.
     */
    private fun getCheckboxItem(inflater: LayoutInflater, checkboxEnum: QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, isChecked: Boolean): View {
        val checkboxListItemBinding = CheckboxListItemBinding.inflate(inflater)

        checkboxListItemBinding.mainText = checkboxEnum.scoreBarDescription
        checkboxListItemBinding.root.tag = checkboxEnum.scoreBarTypeId
        checkboxListItemBinding.isSmallTextSizeAndSpacing = true
        checkboxListItemBinding.isChecked = isChecked
        checkboxListItemBinding.dataText.gone()
        checkboxListItemBinding.checkbox.tag = checkboxEnum.scoreBarTypeId
        return checkboxListItemBinding.root
    }

    /**
     * The long-pressed view's tag is the division id; the view model resolves it back to the
     * division for this type.
     */
    private fun showDialog(view: View, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        val perDivId = view.tag as Int
        showCreateTestDialog(viewModel.searchMainDivision(divisionTypeEnums, perDivId), divisionTypeEnums)
    }

    /**
     * Records the dialog, division and type in the view model first, so onViewCreated can reopen
     * the dialog after recreation; both buttons clear the flag.
     */
    private fun showCreateTestDialog(performanceDiv: PerformanceDivKotlin?, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        viewModel.isCreateTestDialogOpened = true
        viewModel.lastClickedRowPerformDivData = performanceDiv
        viewModel.selectedDivisionType = divisionTypeEnums

        // A null division shows an empty name in the message.
        context.showAlertDialog(
                "Review Questions",
                "Study your questions for " + (performanceDiv?.divName ?: ""),
                positiveLabel = "Review",
                negativeLabel = getString(R.string.cancel),
                onPositiveClick = {
                    viewModel.isCreateTestDialogOpened = false
                    navigateToCreateTestToReview(performanceDiv, viewModel.selectedDivisionType)
                },
                onNegativeClick = {
                    viewModel.isCreateTestDialogOpened = false
                }
        )
    }

    /**
     * Opens SubscriptionPopupActivity with navigateTo set to ReviewQuestionsFragment and the
     * division as Gson JSON, plus assessment data, the exam sim block, test and division type ids,
     * the NGN filter, the mock exam flag and selected launch arguments.
     */
    private fun navigateToCreateTestToReview(performanceDiv: PerformanceDivKotlin?, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        val intent = Intent(requireActivity(), SubscriptionPopupActivity::class.java)
        val bundleExtras: Bundle = bundleOf(
                "navigateTo" to "ReviewQuestionsFragment",
                "performanceDivision" to Gson().toJson(performanceDiv)
        )
        if (viewModel.isFromAssessmentScreen) {
            bundleExtras.putBoolean("IS_FROM_ASSESSMENT_SCREEN", viewModel.isFromAssessmentScreen)
            bundleExtras.putInt("FORM_ID", viewModel.formId)
            bundleExtras.putString("ASSESSMENT_NAME", viewModel.assessmentName)
        }
        bundleExtras.putBoolean("IS_CPA_EXAM_SIM", viewModel.selectedTestType == QbankEnumsKotlin.CommonTestTypes.Exam_Sim)
        // For exam sims BLOCK_ID is the selected testlet tab position, 0 for All.
        if (viewModel.selectedTestType == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) bundleExtras.putInt(
                "BLOCK_ID",
                viewModel.examSimTestletSelectedTab
        )
        (if (viewModel.testId > 0) bundleExtras.apply {
            // Added only for a positive test id; the enclosing expression's value is not used.
            putInt("TEST_ID", viewModel.testId)
            putInt("DIVISION_TYPE_ID", divisionTypeEnums.divisionTypeId)
        } else null)
        if (viewModel.isNgn) bundleExtras.putString("SELECTED_FILTER_TEST_TYPES", viewModel.filterQuestionTypeSelection)
        if (viewModel.isCPAMockExam) {
            bundleExtras.putBoolean("IS_CPA_MOCK_EXAMS", true)
        }
        arguments?.apply {
            if (containsKey("EXAM_SIM_TEST_IDS"))
                bundleExtras.putIntArray("EXAM_SIM_TEST_IDS", getIntArray("EXAM_SIM_TEST_IDS"))

            if (getBoolean("isTestLaunchedFromLectures", false)) bundleExtras.putBoolean("isTestLaunchedFromLectures", true)
            if (getBoolean("IS_FROM_STUDY_PLANNER", false)) bundleExtras.putBoolean("IS_FROM_STUDY_PLANNER", true)
            // Bundle.getInt returns 0 for a missing key, so only a positive syllabus type is
            // forwarded.
            getInt("SYLLABUS_TYPE_ID").takeIf { it > 0 }?.let { bundleExtras.putInt("SYLLABUS_TYPE_ID", it) }
        }
        intent.putExtras(bundleExtras)
        startActivity(intent)
    }

    /**
     * Fills the NGN tablet score layout: points as scored/total, the scored percent as text and as
     * bar progress, the average label and its position, then the question performance counts.
     */
    private fun drawNclexNgnSimUIGraph() {
        val scored = binding.pointsScoredTv
        scored?.text = buildString {
            append(viewModel.cumPerformance.get()?.weightScored)
            append("/")
            append(viewModel.cumPerformance.get()?.totalWeight)
        }

        val percentile = binding.percentileTv
        percentile?.text = buildString {
            append(viewModel.cumPerformance.get()?.weightScoredPercent.toString())
            append("%")
        }

        val performanceBar = binding.scorePerformanceBar
        // With no performance the bar stays at 0.
        val percent = viewModel.cumPerformance.get()?.weightScoredPercent ?: 0
        performanceBar?.progress = percent

        val averageScoreTv = binding.avgScoreTvBox
        averageScoreTv?.text = buildString {
            append("Avg: ")
            append(viewModel.cumPerformance.get()?.averagePercentage.toString())
            append("%")
        }
        setConstraintLayoutBias()
        val questionPerformanceData = arrayOf("Correct",
            "Incorrect", "Omitted")
        binding.questionPerformanceInclude?.let {
            bindDataToDataBlockForNgnSim(it,
                "Question Performance",
                questionPerformanceData,
                arrayOf(viewModel.cumPerformance.get()?.correctCount.toString(),
                    viewModel.cumPerformance.get()?.incorrectCount.toString(),
                    viewModel.cumPerformance.get()?.omittedCount.toString()))
        }
    }

    /**
     * Positions the average score box horizontally according to the average percentage.
     */
    private fun setConstraintLayoutBias() {
        // The layout's constraints are copied into a ConstraintSet, changed and applied back;
        // nothing changes when cumPerformance is null.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.scoreConstraintLayout)
        viewModel.cumPerformance.get()?.let { cumPerformance ->
            val bias = cumPerformance.averagePercentage/100.0f
            constraintSet.setHorizontalBias(R.id.avg_score_tv_box, bias)
            constraintSet.applyTo(binding.scoreConstraintLayout)
        }
    }

    /**
     * Draws the NCLEX sim chance of passing: the colored description, one highlighted cell of
     * four, and the percentile. The refresh button and info popup are set up even when no sim
     * performance is available.
     */
    private fun drawNclexSimBarGraph() {

        viewModel.nclexSimPerformance?.let { simPerformance ->

            binding.nclexSimScoreLayout.visible()
            chanceOfPassingBinding.root.visible()
            // One color drives the description text, the highlighted cell and the percentile.
            val colorToBeUsed = CommonUtils.getNclexSimColorCode(requireContext(), simPerformance.description)
            val startingHtml = "<font size = 16 color=$colorToBeUsed>"
            val middleHtml = simPerformance.description
            val endHtml = "</font>"
            val scoreHtml = "$startingHtml$middleHtml$endHtml"

            val startingHTML = "<font size = 16  color='black'>Chance of Passing: </font>"
            val endHTML = scoreHtml
            val finalHetHtml = "$startingHTML$endHTML"

            chanceOfPassingBinding.chancesOfPassing.text =
                HtmlCompat.fromHtml(finalHetHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Every cell returns to gray first, so a previous result's highlight does not remain
            // when the description changes.
            resetNclexSimBarGraphColor()
            // Matched in lower case; an unknown description leaves all four cells gray. The end
            // cells keep their rounded shape by tinting the drawable, while the middle cells take
            // a flat color.
            when (simPerformance.description?.lowercase(Locale.getDefault())) {
                "very high" -> {
                    val drawable =
                        ResourcesCompat.getDrawable(resources,
                            R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border,
                            null)
                    drawable?.setColorFilter(colorToBeUsed, PorterDuff.Mode.SRC_ATOP)
                    chanceOfPassingBinding.veryHighScoreTv.background = drawable
                    chanceOfPassingBinding.veryHighScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                "high" -> {
                    chanceOfPassingBinding.highScoreTv.setBackgroundColor(colorToBeUsed)
                    chanceOfPassingBinding.highScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                "border line" -> {
                    chanceOfPassingBinding.borderLineScoreTv.setBackgroundColor(colorToBeUsed)
                    chanceOfPassingBinding.borderLineScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                "low" -> {
                    val drawable =
                        ResourcesCompat.getDrawable(resources,
                            R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border,
                            null)
                    drawable?.setColorFilter(colorToBeUsed, PorterDuff.Mode.SRC_ATOP)
                    chanceOfPassingBinding.lowScoreTv.background = drawable
                    chanceOfPassingBinding.lowScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                else -> {}
            }
            chanceOfPassingBinding.averagePercentageTv.text =
                toPercentileRankSpannableText(simPerformance, colorToBeUsed)
        }
        chanceOfPassingBinding.showRefreshButton = true
        CommonViewUtils.showInfoPopUp(requireActivity(),
            chanceOfPassingBinding,
            layoutInflater,
            QbankEnumsKotlin.TopLevelProduct.NCLEX)
    }

    /**
     * Example: score 85 with trailing letters th gives Percentile: 85th, with 85th colored and th
     * raised at 0.8 size.
     */
    private fun toPercentileRankSpannableText(
        simPerformance: SimPerformanceKotlin, colorToBeUsed: Int)
    : SpannedString {
        val builder = SpannableStringBuilder()
        builder.append("Percentile: ")
        val colorSpan = ForegroundColorSpan(colorToBeUsed)
        val scoreStart = builder.length
        builder.append(simPerformance.assessmentScore.toString())
        // The rank suffix is shown as a smaller superscript
        val rankSpans = arrayOf(SuperscriptSpan(), RelativeSizeSpan(0.8f))
        val rankStart = builder.length
        builder.append(simPerformance.rankTrailingLetters.toString())
        for (span in rankSpans) {
            builder.setSpan(span, rankStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The color span starts at the score, so the Percentile label keeps its default color.
        builder.setSpan(colorSpan, scoreStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(builder)
    }

    /**
     * Restores each cell's default background and gray text, using the same drawables the end
     * cells are tinted from.
     */
    private fun resetNclexSimBarGraphColor() {
        chanceOfPassingBinding.lowScoreTv.background =
            ResourcesCompat.getDrawable(resources,
                R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border,
                null)
        chanceOfPassingBinding.lowScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
        chanceOfPassingBinding.borderLineScoreTv.background =
            ResourcesCompat.getDrawable(resources, R.drawable.border_left_only, null)
        chanceOfPassingBinding.borderLineScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
        chanceOfPassingBinding.highScoreTv.background =
            ResourcesCompat.getDrawable(resources, R.drawable.border_right_left, null)
        chanceOfPassingBinding.highScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
        chanceOfPassingBinding.veryHighScoreTv.background =
            ResourcesCompat.getDrawable(resources,
                R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border,
                null)
        chanceOfPassingBinding.veryHighScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
    }

    /**
     * Lets other code read the selected testlet tab; 0 is the All tab.
     */
    val examSimTestletsSelectedTabPosition get() = viewModel.examSimTestletSelectedTab

    //ANSWER CHANGES
    private fun bindAnswerData(dataBlockBinding: OverallPerformanceStandardDataBlockBinding) {
        // Labels and the three answer change counts must stay in the same order.
        val performanceData = arrayOf("Correct to Incorrect", "Incorrect to Correct",
            "Incorrect to Incorrect")
        bindDataToDataBlock(dataBlockBinding,
            "Answer Changes",
            performanceData,
            arrayOf(viewModel.cumPerformance.get()?.correcttoincorrect.toString(),
                viewModel.cumPerformance.get()?.incorrecttocorrect.toString(),
                viewModel.cumPerformance.get()?.incorrecttoincorrect.toString()))
    }

    /**
     * Rebuilds the capsule row from the view model's category list and highlights the selected
     * capsule; tapping another capsule switches the report type.
     */
    private fun initializeCapsule() {
        viewModel.setQuestionCategoryCapsulesList()
        // After a rotation or an earlier call the selection is kept. Otherwise the first capsule is
        // selected, or 0 when the list is empty.
        if (!isOrientationChange && !isCapsuleSelectionInitialized) {
            isCapsuleSelectionInitialized = true
            viewModel.selectedReportsTypeId.set(viewModel.questionCategoryCapsuleList?.firstOrNull()?.id ?: 0)
            // Titles depend on the selection, so they are refreshed whenever the default is
            // picked.
            setTitles()
        }
        // Old capsules are removed first, so repeated calls do not duplicate them.
        binding.analysisTypeSelectorCapsuleLayout?.removeAllViews()
        viewModel.questionCategoryCapsuleList?.forEach { questionCategoryCapsule ->
            val capsuleText =
                if (questionCategoryCapsule.id == QbankEnumsKotlin.QuestionCategory.SKILLS.id) {
                    // The skills capsule uses the product's own division name; the others use
                    // their string resource.
                    QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId,
                        resources)
                } else {
                    getString(questionCategoryCapsule.nameResId)
                }
            val capsuleView =
                getCapsuleLayout(questionCategoryCapsule.id, capsuleText)
            binding.analysisTypeSelectorCapsuleLayout.addView(capsuleView)
            if (questionCategoryCapsule.id == viewModel.selectedReportsTypeId.get()) {
                setReportType(questionCategoryCapsule.id)
            }
            capsuleView.setOnClickListener {
                // Tapping the capsule that is already selected does nothing.
                if (it.tag as Int != viewModel.selectedReportsTypeId.get()) {
                    changeReportType((it.tag as Int))
                }
            }
        }

    }

    /**
     * The root and its text view both carry the id; findViewWithTag on the capsule row visits the
     * root before its child, so setReportType and changeReportType act on the whole capsule.
     */
    private fun getCapsuleLayout(idTag: Int, capsuleText: String): View {
        val view = layoutInflater.inflate(R.layout.capsule_text_layout, null)
        val tvCapsuleTitle: TextView = view.findViewById(R.id.capsuleTextView)
        tvCapsuleTitle.tag = idTag
        tvCapsuleTitle.text = capsuleText
        view.tag = idTag
        return view
    }

    private fun setReportType(reportTypeId: Int) {
        viewModel.selectedReportsTypeId.set(reportTypeId)
        binding.analysisTypeSelectorCapsuleLayout.findViewWithTag<View>(reportTypeId).isSelected =
            true
    }

    /**
     * Deselects the old capsule before recording the new id; when capsules are shown, the redraw
     * clears the row caches, refreshes titles and draws subjects or skills for the new type.
     */
    private fun changeReportType(reportTypeId: Int) {
        binding.analysisTypeSelectorCapsuleLayout.findViewWithTag<View>(viewModel.selectedReportsTypeId.get()).isSelected =
            false
        setReportType(reportTypeId)
        if (viewModel.showCapsule) {
            clearViewMaps()
            setTitles()
            displayGridLayout(if (viewModel.isSkillsSelected)
                QbankEnumsKotlin.DivisionTypeEnums.SKILLS
            else QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS, true)
        }
    }

    /**
     * Assigned in onViewCreated; the grid, header and checkbox builders use it, so none may run
     * before then.
     */
    private lateinit var inflater: LayoutInflater
}
