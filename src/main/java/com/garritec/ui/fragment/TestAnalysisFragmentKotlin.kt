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

class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {
  /**
   * Scoped to this fragment, so it outlives configuration changes, unlike the views and fields
   * below.
   */
  internal val viewModel by lazy { ViewModelProviders.of(this).get(TestAnalysisViewModelKotlin::class.java) }
  private lateinit var binding: FragmentTestAnalysisBinding
  private val chanceOfPassingBinding: ChanceOfPassingBinding
    get() = binding.chanceOfPassingLayout

  private var clientNeedsFixedColumn: TableLayout? = null
  private var clientNeedsFixedHeader: TableLayout? = null
  private var clientNeedsHorizontalScrollViewB: HorizontalScrollView? = null
  private var clientNeedsHorizontalScrollViewD: HorizontalScrollView? = null
  private var clientNeedsScrollableHeader: TableLayout? = null
  private var clientNeedsScrollablePart: TableLayout? = null
  private var filterBottomSheetDialog: BottomSheetDialog? = null
  private var filterButton: View? = null
  private var filterByQuestionTypeListView: ListView? = null
  private var filterView: View? = null
  private var inflater: LayoutInflater? = null

  private var isOrientationChange = false

  private var narrowByQuestionTypeListAdapter: ListAdapterKotlin<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin>? = null

  private var qbankApplication: QbankApplication? = null

  private var scoreDisplayLayout: LinearLayout? = null
  private var subjectFixedColumn: TableLayout? = null
  private var subjectFixedHeader: TableLayout? = null
  private var subjectHorizontalScrollViewB: HorizontalScrollView? = null
  private var subjectHorizontalScrollViewD: HorizontalScrollView? = null
  private var subjectScrollableHeader: TableLayout? = null
  private var subjectScrollablePart: TableLayout? = null
  private var systemFixedColumn: TableLayout? = null
  private var systemFixedHeader: TableLayout? = null
  private var systemHorizontalScrollViewB: HorizontalScrollView? = null
  private var systemHorizontalScrollViewD: HorizontalScrollView? = null
  private var systemScrollableHeader: TableLayout? = null
  private var systemScrollablePart: TableLayout? = null

  /**
   * LinkedHashMap keeps insertion order, so iterating these maps follows the order in which rows
   * were added.
   */
  internal val fixedSubjectViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val scrollableSubjectViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val fixedSystemViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val scrollableSystemViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val fixedClientNeedsViewMap: MutableMap<Int, View> = LinkedHashMap()
  internal val scrollableClientNeedsViewMap: MutableMap<Int, View> = LinkedHashMap()

  /**
   * Initializing qbankApplication
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    qbankApplication = activity?.qBankApplicationContext()
  }

  /**
   * Inflating the layout that is associated with the current fragment
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentTestAnalysisBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    //Initializing Retrofit Service
    qbankApplication?.retrofitApiService?.let { viewModel.init(it) }

    // A non-null state bundle means the fragment is being recreated, for example after rotation.
    isOrientationChange = savedInstanceState != null

    viewModel.qbankId = requireActivity().getQBankId()
    viewModel.topLevelProduct = requireActivity().getTopLevelProduct()
    viewModel.formId = requireActivity().getFormId()
    // Runs after formId is read from the activity, so a FORM_ID argument overrides it, and the SIM
    // check below sees the final value.
    getBundleData(savedInstanceState)
    if (viewModel.formId > 0 && TopLevelProduct.NCLEX == viewModel.topLevelProduct) {
      viewModel.isSimAndNclex = true
    }
    inflater = LayoutInflater.from(context)
    setLiveData()
    setToolbar()
    // displayView stays false until performance data has loaded. A ViewModel kept across
    // recreation already holds the data, so the views are rebuilt from it without fetching again.
    if (!viewModel.displayView.get()) {
      // The flag is true only when this product shows test types and Exam_Sim is the selected
      // type.
      viewModel.fetchPerformance(
          CommonUtils.showTestTypes(
              viewModel.topLevelProduct, viewModel
              .qbankId
          ) && viewModel.selectedTestType === CommonTestTypes.Exam_Sim, viewModel.testId
      )
    } else {
      setViews()
      // Only drawNclexSimBarGraph is guarded by this condition; the create-test dialog check below
      // runs whenever the view is redisplayed.
      if (viewModel.isSimAndNclex && viewModel.qbankId != QbankId.NCLEX_MED_MATH.qbankId)
        drawNclexSimBarGraph()
        if (viewModel.isCreateTestDialogOpened){
          // Posted to the root's message queue so the dialog opens after onViewCreated returns and
          // the grids built by setViews exist.
          binding.root.post {
            viewModel.lastClickedRowPerformDivData?.apply {
              showCreateTestDialog(this, viewModel.selectedDivisionType)
            }
          }
        }
    }
  }

  private fun setLiveData() {
    viewModel.fetchPerformanceByTestCompleted.observe(viewLifecycleOwner) {
      // isNgn is only ever set to true here, never reset to false.
      if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) viewModel.isNgn = true
      viewModel.setSubjectAndSystemGridVisibility()
      viewModel.initializeScoreBarMap()
      viewModel.setSubjectSystemHeaderMap(
          needToDisplaySubjects = true,
          needToDisplaySystems = true,
          needToDisplayClientNeeds = viewModel.isClientNeedsHeaderVisible.get()
      )
      setViews()
      if (viewModel.isSimAndNclex && viewModel.qbankId != QbankId.NCLEX_MED_MATH.qbankId)
        // A null cumulative performance or blockId is sent as 0.
        viewModel.getNclexSimScores(viewModel.cumPerformance.get()?.blockId.orZero(), viewModel.qbankId)
    }

    viewModel.exception.observe(viewLifecycleOwner) { exception ->
      val validFragmentManager = getValidFragmentManager() ?: return@observe
      // Keeps repeated errors from stacking a second dialog on one that is already showing.
      if (validFragmentManager.isCustomDialogAlreadyShowing()) return@observe
      val customDialogFragment = CustomDialogFragment()
      // A null exception falls through to the generic technical-error dialog, as does a technical
      // error.
      if (exception != null && !exception.isTechnicalError) {
        customDialogFragment.apply {
          positiveButtonText = "Ok"
          title = exception.title
          message = exception.message
          displayNegativeButton = false
        }
      } else customDialogFragment.apply { showTechnicalErrorDialog = true }
      customDialogFragment.show(activity)
    }

    viewModel.displaySystemsGridEvent.observe(viewLifecycleOwner){
      //If skill is selected than display passage types else display systems
      displayGridLayout(if (viewModel.isSkillsSelected) PASSAGE_TYPES else  SYSTEMS, false)
      if (viewModel.isClientNeedsHeaderVisible.get()) {
        initializeCapsule()
        displayGridLayout(CLIENT_NEEDS, false)
      }
    }

    viewModel.nclexSimPerformanceFetched.observe(viewLifecycleOwner){
      drawNclexSimBarGraph()
    }
  }

  /**
   * Getting the bundle data from arguments
   */
  private fun getBundleData(savedInstanceState: Bundle?) {
    arguments?.let {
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
      // Read only on first creation, so a tab already held by the ViewModel is not reset by the
      // original argument after recreation.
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
    val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
    filterButton = toolbar?.findViewById(R.id.filterByBtn)
    toolbar?.findViewById<View>(R.id.analysisBtn)?.gone()
    // The filter stays hidden until displayView is true.
    if (!viewModel.displayView.get()) filterButton.gone()
  }

  private fun setViews() {
    binding.viewModel = viewModel
    setTitles()
    // This ViewModel is scoped to the activity, so the banner flag is shared with the parent
    // screen rather than owned by this fragment.
    if (ViewModelProviders.of(requireActivity()).get(TestResultAndAnalysisViewModelKotlin::class.java).showNeedsGradingBanner) {
      binding.actionRequiredBannerLayout.visible()
    }
    initializeFilter()
    setTabLayoutForExamSim()
    initializeView()
    if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
      if (requireContext().isTablet()) drawNclexNgnSimUIGraph() else setPieChart()
    } else setPieChart()
    setClickListeners()
    if (viewModel.showCapsule) initializeCapsule()
    // Exam_Sim results skip the subject or skill grid.
    if (viewModel.selectedTestType != CommonTestTypes.Exam_Sim) {
      displayGridLayout(if (viewModel.isSkillsSelected) SKILLS else SUBJECTS, true)
    }
  }

  /**
   * Setting appropriate values for sub division header and sub division text view
   */
  private fun setTitles() {
    // Destructuring takes the first two list elements; a shorter list from getDivisionText throws
    // IndexOutOfBoundsException.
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
}
