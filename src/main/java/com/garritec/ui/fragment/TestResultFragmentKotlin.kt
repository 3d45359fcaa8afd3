package com.garritec.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.NarrowByKotlin
import com.garritec.bean.Question
import com.garritec.bean.ReviewTestCriteriaKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.TestResultFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ReviewTestViewModelKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This file shows the first part of the TestResultFragmentKotlin class. It covers the fields,
// the fragment lifecycle callbacks, the filter setup, the grid display and the column binding.
// Members used here but declared in other parts of the class:
//   private fun displayHeaders()
//   private fun removeTableLayoutViews()
//   private fun loadViewmodelEvents()
//   private fun initializeView()
class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var testResultFragmentBinding: TestResultFragmentBinding
    private var alertDialog: AlertDialog? = null
    internal var analysisBtn: View? = null
    internal var filterByBtn: View? = null
    internal var scrollablePart: TableLayout? = null
    internal var fixedColumn: TableLayout? = null
    internal var scrollableHeader: TableLayout? = null
    internal var fixedHeader: TableLayout? = null
    internal var qbankApplication: QbankApplication? = null
    private var narrowByContentListAdapter: ListAdapterKotlin<QbankEnumsKotlin.QuestionMode, NarrowByKotlin>? = null
    private var narrowByQuestionTypeListAdapter: ListAdapterKotlin<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin>? = null
    private var filterByQuestionTypeListView: ListView? = null
    private var filterByModeListView: ListView? = null
    private var filterBottomSheetDialog: BottomSheetDialog? = null

    /**
     * This is scoped to this fragment, so the same instance and its loaded data survive
     * configuration changes.
     */
    internal val reviewTestViewModel : ReviewTestViewModelKotlin by lazy { ViewModelProviders.of(this).get(ReviewTestViewModelKotlin::class.java)}
    internal var isDoneButtonClicked = false
    private var horizontalScrollViewB: HorizontalScrollView? = null
    private var horizontalScrollViewD: HorizontalScrollView? = null
    private lateinit var scrollViewC: ScrollView
    private lateinit var scrollViewD: ScrollView
    private var filterView: View? = null

    /**
     * Keyed by question index, with a matching entry expected in scrollableColumnViewMap.
     */
    internal val fixedColumnViewMap: MutableMap<Int, View> = mutableMapOf()

    internal val scrollableColumnViewMap: MutableMap<Int, View> = mutableMapOf()
    private var examSimTestletTabLayout: TabLayout? = null

    companion object {
        const val TAG = "TestResultFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays null without an activity, so every later use is null-safe.
        qbankApplication = activity?.qBankApplicationContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        testResultFragmentBinding = TestResultFragmentBinding.inflate(inflater, container, false)
        return testResultFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()
        // The service is handed to the view model before any data is requested from it below.
        qbankApplication?.retrofitApiService?.let { reviewTestViewModel.initReviewTestViewModel(it) }
        reviewTestViewModel.formId = qbankApplication?.subscription?.formId.orZero()
        reviewTestViewModel.qbankId = activity?.getQBankId().orZero()
        reviewTestViewModel.topLevelProduct = activity?.getTopLevelProduct()
        reviewTestViewModel.isTablet = activity?.isTablet()?: false
        reviewTestViewModel.showLectures = CourseFeatureUtilsKotlin.isShowLectures(qbankApplication?.subscription)
        // This must run before isSim is computed, because isFromAssessmentScreen comes from the
        // arguments. A FORM_ID argument also overrides the subscription form id set above.
        getDataFromBundle(savedInstanceState)

        /*
        * Sim mode applies to assessment results or to sim subscriptions.
        * */

        reviewTestViewModel.isSim = if (reviewTestViewModel.isFromAssessmentScreen) true else qbankApplication?.subscription?.isSim == true
        testResultFragmentBinding.reviewTestViewmodel = reviewTestViewModel
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        filterByBtn = toolbar?.findViewById(R.id.filterByBtn)
        analysisBtn = toolbar?.findViewById(R.id.analysisBtn)

        /*
         * The service is called and its response filtered only when neither exam details
         * nor test record details are already present.
         */
        reviewTestViewModel.isServiceCalledAndFilteringNeeded = (reviewTestViewModel.examDetails == null && reviewTestViewModel.testRecordDetails == null)

        // The view model outlives configuration changes. When details are already loaded, the
        // success event is replayed instead of fetching again.
        if (reviewTestViewModel.isServiceCalledAndFilteringNeeded)
            reviewTestViewModel.initializeViewModelData(CourseFeatureUtilsKotlin.isNgn(qbankApplication))
        else
            reviewTestViewModel.callGetTestOrExamRecordDetailSuccessEvent()

        // Initialize review test criteria if not present.
        if (reviewTestViewModel.reviewTestCriteria == null)
            reviewTestViewModel.reviewTestCriteria = ReviewTestCriteriaKotlin()

        // On restore, the view model keeps its own value instead of rereading the application
        // flag.
        if(savedInstanceState == null) {
            /*
           * For NCLEX Sim test to check if test has already been ended.
           * */
            reviewTestViewModel.isNclexSimTestEnded = qbankApplication?.isNclexSimTestEnded == true

        }

        // This runs after all view model state is set, so the view and the event observers see
        // final values.
        initializeView()
        loadViewmodelEvents()
        testResultFragmentBinding.root.requestFocus()
    }


    /**
     * Initializes filter by view
     */
    private fun initializeFilter() {
        // Shows the toolbar filter button and routes its clicks to this fragment's onClick.
        visible(view = filterByBtn)

        filterByBtn?.setOnClickListener(this)
    }

    /**
     * Retrieves data components from bundle.
     *
     * @param savedInstanceState current bundle
     */
    private fun getDataFromBundle(savedInstanceState: Bundle?)
    {
        val args = arguments
        // Keys that are absent leave the view model's current values unchanged.
        if (args != null)
        {
            if (args.containsKey("TEST_ID"))
                reviewTestViewModel.parentTestRecordId = args.getInt("TEST_ID")

            if (args.containsKey("IS_CPA_EXAM_SIM")) {
                reviewTestViewModel.isCpaExamSim = args.getBoolean("IS_CPA_EXAM_SIM",false)
            }

            if (args.containsKey("nclexSimBlockId")) {
                reviewTestViewModel.nclexBlockId = args.getInt("nclexSimBlockId")
            }

            if (args.containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                reviewTestViewModel.isFromAssessmentScreen = args.getBoolean("IS_FROM_ASSESSMENT_SCREEN",false)
            }

            if (args.containsKey("ASSESSMENT_NAME")) {
                reviewTestViewModel.assessmentName = args.getString("ASSESSMENT_NAME")
            }

            if (args.containsKey("FORM_ID")) {
                reviewTestViewModel.formId = args.getInt("FORM_ID")
            }

            // This is applied only on first creation, so a tab chosen later is not reset to the
            // launch argument after a restore.
            if (savedInstanceState == null && args.containsKey("EXAM_SIM_TESTLET_SELECTED_TAB")) {
                // Set Exam Sim Testlet Selected Tab
                reviewTestViewModel.examSimSelectedTabPosition = args.getInt("EXAM_SIM_TESTLET_SELECTED_TAB")
            }
            if (args.containsKey("IS_FROM_THEMIS_DASHBOARD_SCREEN")) {
                reviewTestViewModel.isFromThemisDashboardScreen = args.getBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN")
            }
            if (args.containsKey("IS_CPA_MOCK_EXAMS")) {
                reviewTestViewModel.isCPAMockExam = args.getBoolean("IS_CPA_MOCK_EXAMS",false)
            }
        }
    }


    internal fun displayGridLayout() {
        try {
            reviewTestViewModel.isLoading.set(true)

            // viewLifecycleOwner throws when no view exists, which the surrounding catch absorbs.
            viewLifecycleOwner.lifecycleScope.launch {
                // Default dispatcher for heavy operations
                withContext(Dispatchers.Default) {
                    // Creating the tables
                    reviewTestViewModel.createFixedAndScrollableColumnsForTestletBlockWise(context = this@TestResultFragmentKotlin)
                }
                bindFixedAndScrollableViews()
                reviewTestViewModel.isLoading.set(false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the fixed and scrollable views.
     */
    private fun bindFixedAndScrollableViews() {

        // The fragment may have been detached while the tables were built, and resources are used
        // below.
        if(context == null)
            return

        try {
            // Existing rows are removed before the headers are added again, so a rebind does not
            // duplicate them.
            removeTableLayoutViews()
            displayHeaders()

            // Binding is skipped unless both maps are populated. Only questions that have a fixed
            // view are bound.
            if (fixedColumnViewMap.isNotEmpty() && scrollableColumnViewMap.isNotEmpty()) {
                reviewTestViewModel.filteredQuestionList?.forEachIndexed { parentIndex: Int, parentQuestion: Question ->
                    if (fixedColumnViewMap.containsKey(parentQuestion.getQuestionIndex())) {
                        setupColumnViewsWithQuestion(parentIndex, parentQuestion)
                    }
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    private fun setupColumnViewsWithQuestion(parentIndex: Int, parentQuestion: Question) {
        val fixedColumnView = fixedColumnViewMap[parentQuestion.getQuestionIndex()]
        val scrollableColumnView = scrollableColumnViewMap[parentQuestion.getQuestionIndex()]

        if (fixedColumnView != null && scrollableColumnView != null) {
            // Both views get the fixedColumn child count before being added, so the tag equals the
            // position the pair will take. For example, the third pair gets tag 2, which keeps the
            // fixed and scrollable rows matched by index.
            fixedColumnView.tag = fixedColumn?.childCount
            scrollableColumnView.tag = fixedColumn?.childCount

            fixedColumn?.addView(fixedColumnView)
            scrollablePart?.addView(scrollableColumnView)

            // isNullOrEmpty() returns a non-null Boolean here, so this is true only when the
            // abstract question list has entries.
            if (reviewTestViewModel.testRecordDetails?.getAbstractQuestionInfoList().isNullOrEmpty() != true && parentIndex == 0) {
               if (reviewTestViewModel.isExpandFirstRow){
                   visible(fixedColumnView.findViewById<View?>(R.id.performance_reports_fixed_column_main_list_layout))
                   visible(fixedColumnView.findViewById<View?>(R.id.table_layout))
                   fixedColumnView.findViewById<CustomTextView>(R.id.expandCollapseButton).text = resources.getString(R.string.fa_minus)

                   visible(scrollableColumnView.findViewById<View?>(R.id.table_layout))
                   visible(fixedColumnView.findViewById<View?>(R.id.tabLayout_sublist_divider_line))
                   visible(scrollableColumnView.findViewById<View?>(R.id.tabLayout_sublist_divider_line))
                   visible(scrollableColumnView.findViewById<View?>(R.id.linearLayout))

                   fixedColumnView.findViewById<View>(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(
                       ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                   )
                   scrollableColumnView.findViewById<View>(R.id.linearLayout).setBackgroundColor(
                       ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                   )
                   // Cleared so the first row is expanded only on the first binding, not again on
                   // later rebinds.
                   reviewTestViewModel.isExpandFirstRow = false
               }
            }

            reviewTestViewModel.testRecordDetails?.getAbstractQuestionInfoList()?.run {
                if (!isNullOrEmpty()) {
                    parentQuestion.getTestQuestionInfoList()?.run {
                        if (!isNullOrEmpty()) {
                            val fixedColumnTableLayout = fixedColumnView.findViewById<View>(R.id.table_layout) as TableLayout
                            val scrollableColumnTableLayout = scrollableColumnView.findViewById<View>(R.id.table_layout) as TableLayout
                            updateTableChildVisibilityForColumns(
                                fixedColumnTableLayout.childCount,
                                parentQuestion,
                                fixedColumnTableLayout,
                                scrollableColumnTableLayout
                            )
                        }
                    }
                }
            }
        }
    }

    private fun updateTableChildVisibilityForColumns(
        childCount: Int,
        currentQuestion: Question,
        firstTableLayout: TableLayout,
        otherTableLayout: TableLayout
    ) {
        // Row i of both tables is treated as one logical row, so both tables must have the same
        // number of children in the same order.
        for (i in 0 until childCount) {
            // A row ends visible if any sub question matches its tag, since the break stops the
            // loop right after showing it. Each earlier mismatch hides it first. A row is left
            // untouched when the sub question list is empty.
            for (testQuestionInfo in currentQuestion.getTestQuestionInfoList()) {
                val questionIndex =
                    firstTableLayout.getChildAt(i).getTag().toString()

                // Show the row when it belongs to one of the current question's sub questions
                if (testQuestionInfo.getQuestionIndex() == questionIndex.toInt()) {
                    visible(firstTableLayout.getChildAt(i))
                    visible(otherTableLayout.getChildAt(i))
                    break
                }
                firstTableLayout.getChildAt(i).gone()
                otherTableLayout.getChildAt(i).gone()
            }
        }
    }

}
