/*
 * Shows a per-question results table for a finished test or exam: a fixed left column of question
 * rows and a right part that scrolls sideways, with filtering, sorting and a way to open any
 * question in review. onViewCreated copies the arguments and application state into a
 * fragment-scoped ReviewTestViewModelKotlin, builds the filter bottom sheet and registers
 * observers. The record-details success event then takes either the exam-sim tab path or the
 * single-test path, filters the question list and calls displayGridLayout. Row views are cached in
 * fixedColumnViewMap and scrollableColumnViewMap, keyed by question index, and
 * bindFixedAndScrollableViews attaches them in filtered-list order to the two tables, whose scroll
 * positions follow each other. Filter edits stay in temporary maps until APPLY copies them into
 * the user maps, and sort and filter choices are also stored in the application's review criteria,
 * where initializeView and the launched review screen read them.
 */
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
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CustomException
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Subscription
import com.garritec.bean.TestRecordDetailsKotlin
import com.garritec.extensions.buildTabs
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.TestResultAndAnalysisViewModelKotlin
import java.util.ArrayList
import android.content.res.Configuration
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.TextView
import com.garritec.bean.ExamDetailsKotlin
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import android.app.Dialog
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import com.garritec.bean.PerformancePercentileRank
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.customcontrol.draw.PerformanceBarForSimKotlin
import com.garritec.customcontrol.tooltips.ViewToolTip.Position
import com.garritec.databinding.DialogLevelOfPreparednessBinding
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.TestResultHeaderCategory
import android.content.Intent
import com.garritec.extensions.visibleOrInvisible
import com.garritec.ui.activity.LecturePopUpWindowActivityKotlin
import android.widget.ImageView
import com.garritec.ui.activity.LaunchTestActivity
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.net.Uri
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import com.garritec.extensions.getAppName
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomPopupAlreadyShowing
import com.garritec.extensions.longToast
import com.garritec.extensions.showAlertDialog
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import java.util.Locale

// This file shows the first part of the TestResultFragmentKotlin class. It covers the fields,
// the fragment lifecycle callbacks, the filter setup, the grid display and the column binding.
// Members used here but declared in other parts of the class:
//   private fun displayHeaders()
//   private fun removeTableLayoutViews()
//   private fun loadViewmodelEvents()
//   private fun initializeView()
class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and read through lateinit, so any use before onCreateView throws. The
     * score layouts, the exam-sim tab layout, the banner and the result table container are all
     * reached through this binding, while the filter sheet has its own inflated view.
     */
    private lateinit var testResultFragmentBinding: TestResultFragmentBinding
    /**
     * Chance-of-passing dialog created by showScoreAlert. Once it is created it stays non-null,
     * and initializeViewsForIndividualTest uses that to show the alert at most once per fragment
     * instance; onDestroy dismisses it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Level-of-preparedness dialog, kept only so that onDestroy can dismiss it when the fragment
     * goes away while the dialog is open.
     */
    private var levelOfPreparednessDialog: Dialog? = null
    /**
     * Both buttons belong to the hosting activity's toolbar, not to this fragment's layout, so
     * they stay null when the activity has no toolbar with these ids; every use of them is
     * null-safe.
     */
    internal var analysisBtn: View? = null
    internal var filterByBtn: View? = null
    /**
     * The four tables of the result grid. scrollablePart and fixedColumn hold one row per
     * question, while scrollableHeader and fixedHeader hold the header row. displayHeaders looks
     * them up, so they are null before the first bind and removeTableLayoutViews does nothing on
     * that first pass.
     */
    internal var scrollablePart: TableLayout? = null
    internal var fixedColumn: TableLayout? = null
    internal var scrollableHeader: TableLayout? = null
    internal var fixedHeader: TableLayout? = null
    /**
     * Taken from the activity in onCreate. It supplies the subscription, the retrofit service, the
     * shared review criteria and flags such as isNclexSimTestEnded that other screens also read
     * and write.
     */
    internal var qbankApplication: QbankApplication? = null
    /**
     * Adapters over the temporary narrow-by maps. reviewNarrowBy and reviewNarrowByNgnQuestionType
     * create them anew, and the sheet's dismiss listener pushes the reverted temporary maps back
     * into them when the user leaves without APPLY.
     */
    private var narrowByContentListAdapter: ListAdapterKotlin<QbankEnumsKotlin.QuestionMode, NarrowByKotlin>? = null
    private var narrowByQuestionTypeListAdapter: ListAdapterKotlin<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin>? = null
    /**
     * Option lists inside filterView, looked up in initializeView; showNarrowByOptions shows one
     * of them at a time.
     */
    private var filterByQuestionTypeListView: ListView? = null
    private var filterByModeListView: ListView? = null
    /**
     * Bottom sheet that hosts the filter view. It stays null when initializeView runs without a
     * context, and every call on it is null-safe.
     */
    private var filterBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Scoped to this fragment, so the same instance survives configuration changes. onViewCreated
     * relies on that: when exam or record details are already held, no new request is made and the
     * cached data is shown again.
     */
    internal val reviewTestViewModel : ReviewTestViewModelKotlin by lazy { ViewModelProviders.of(this).get(ReviewTestViewModelKotlin::class.java)}
    /**
     * Set by APPLY just before the sheet is dismissed, then read and reset by the dismiss
     * listener. Only when it is true does the listener keep the temporary filter choices instead
     * of reverting them.
     */
    internal var isDoneButtonClicked = false
    /**
     * B scrolls the header sideways and D the table body; C and D are the vertical scrolls of the
     * fixed column and of the body. displayHeaders assigns them and makes each one of a pair
     * follow the other.
     */
    private var horizontalScrollViewB: HorizontalScrollView? = null
    private var horizontalScrollViewD: HorizontalScrollView? = null
    private lateinit var scrollViewC: ScrollView
    private lateinit var scrollViewD: ScrollView
    /**
     * Content of the filter bottom sheet, inflated in initializeView. It stays null until then, so
     * every filter helper reaches it null-safely and quietly does nothing before it exists.
     */
    private var filterView: View? = null

    /**
     * Fixed-column row views keyed by question index and rebuilt by setHorizontalScrollview. A
     * later question with the same index replaces the earlier entry, so a list with repeated
     * indexes ends up with one cached row per index.
     */
    internal val fixedColumnViewMap: MutableMap<Int, View> = mutableMapOf()

    /**
     * Scrollable-part row views under the same keys as fixedColumnViewMap. A question is bound
     * into the tables only when both maps hold a view for its index.
     */
    internal val scrollableColumnViewMap: MutableMap<Int, View> = mutableMapOf()
    /**
     * Tab layout for exam sims: tab 0 is the All tab and later tabs match testlet keys. It stays
     * null for single tests, so selectTestletTab checks it before selecting.
     */
    private var examSimTestletTabLayout: TabLayout? = null

    companion object {
        const val TAG = "TestResultFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application reference is needed by onViewCreated before any view work, so it is
        // taken as soon as the fragment is created.
        qbankApplication = activity?.qBankApplicationContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        testResultFragmentBinding = TestResultFragmentBinding.inflate(inflater, container, false)
        return testResultFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()
        // The view model gets the API service only when the application exposes one. The values
        // copied next configure its requests and the columns it builds.
        qbankApplication?.retrofitApiService?.let { reviewTestViewModel.initReviewTestViewModel(it) }
        // formId comes from the subscription first; getDataFromBundle, which runs a few lines
        // later, replaces it when a FORM_ID argument is present.
        reviewTestViewModel.formId = qbankApplication?.subscription?.formId.orZero()
        reviewTestViewModel.qbankId = activity?.getQBankId().orZero()
        reviewTestViewModel.topLevelProduct = activity?.getTopLevelProduct()
        reviewTestViewModel.isTablet = activity?.isTablet()?: false
        reviewTestViewModel.isShowLectures = CourseFeatureUtilsKotlin.isShowLectures(qbankApplication?.subscription)
        // Must run before isSim is computed below, because isSim depends on
        // isFromAssessmentScreen, which is read from the arguments here.
        getDataFromBundle(savedInstanceState)

        /*
        * Sim mode applies to assessment results or to sim subscriptions.
        * */

        reviewTestViewModel.isSim = if (reviewTestViewModel.isFromAssessmentScreen) true else qbankApplication?.subscription?.isSim == true
        // Hands the view model to the data-binding layout so its expressions, such as the loading
        // state, read from it.
        testResultFragmentBinding.reviewTestViewmodel = reviewTestViewModel
        // The filter and analysis buttons are looked up inside the activity's toolbar, since they
        // are part of the activity rather than this layout.
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        filterByBtn = toolbar?.findViewById(R.id.filterByBtn)
        analysisBtn = toolbar?.findViewById(R.id.analysisBtn)

        /*
         * The service is called and its response filtered only when neither exam details
         * nor test record details are already present.
         */
        reviewTestViewModel.isServiceCalledAndFilteringNeeded = (reviewTestViewModel.examDetails == null && reviewTestViewModel.testRecordDetails == null)

        // On first creation the view model starts loading the record details. On recreation it
        // already holds them, so only the success event is raised again and the screen is rebuilt
        // from the cached data.
        if (reviewTestViewModel.isServiceCalledAndFilteringNeeded)
            reviewTestViewModel.initializeViewModelData(CourseFeatureUtilsKotlin.isNgn(qbankApplication))
        else
            reviewTestViewModel.callGetTestOrExamRecordDetailSuccessEvent()

        // Initialize review test criteria if not present.
        if (reviewTestViewModel.reviewTestCriteria == null)
            // A fresh criteria object is created only when the view model has none, so choices
            // made before a rotation survive.
            reviewTestViewModel.reviewTestCriteria = ReviewTestCriteriaKotlin()

        // The ended flag is copied from the application only on first creation. On recreation the
        // view model keeps its own value, which the score alert's close button clears, so the
        // alert is not shown again after a rotation.
        if(savedInstanceState == null) {
            /*
           * For NCLEX Sim test to check if test has already been ended.
           * */
            reviewTestViewModel.isNclexSimTestEnded = qbankApplication?.isNclexSimTestEnded == true

        }

        // initializeView builds the filter sheet and its list views before loadViewmodelEvents
        // registers the observers whose handlers fill and show them.
        initializeView()
        loadViewmodelEvents()
        testResultFragmentBinding.root.requestFocus()
    }


    /**
     * Initializes filter by view
     */
    private fun initializeFilter() {
        // Shows the toolbar filter button that initializeView hid. It is called only when
        // showViews is set, and the click reaches onClick, which dispatches on the view's tag.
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
        // Without arguments nothing changes and the view model keeps its current values.
        val args = arguments
        if (args != null)
        {
            // Each key is read only when present, so a missing argument leaves the view model's
            // value as it was, including values it kept across recreation.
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

            // Read only on first creation, so after a rotation the tab the user picked, which the
            // view model holds, is not reset to the tab passed in the arguments.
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


    /**
     * Builds the row views off the main thread and binds them on it. The view model creates the
     * rows on Dispatchers.Default, the coroutine then resumes on the lifecycle scope's dispatcher
     * where bindFixedAndScrollableViews attaches them, and isLoading brackets the whole job for
     * the loading state. Because it runs in viewLifecycleOwner's scope, the job is cancelled when
     * the view is destroyed.
     */
    internal fun displayGridLayout() {
        try {
            reviewTestViewModel.isLoading.set(true)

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

        // The fragment may be detached by the time the coroutine resumes, and binding would then
        // need resources it cannot reach.
        if(context == null)
            return

        try {
            // Clearing first detaches every row from the previous bind, so each cached view's
            // parent becomes null and it can be added again. displayHeaders then adds fresh header
            // rows, which would otherwise pile up on each rebuild.
            removeTableLayoutViews()
            displayHeaders()

            // Rows are attached in filteredQuestionList order, so sorting and filtering only
            // reorder or skip cached views. A question whose fixed view already has a parent, or
            // that has no cached view, is skipped; for example two filtered entries with index 12
            // add that row once.
            if (fixedColumnViewMap.isNotEmpty() && scrollableColumnViewMap.isNotEmpty()) {
                reviewTestViewModel.filteredQuestionList?.forEachIndexed { parentIndex: Int, parentQuestion: Question ->
                    if (fixedColumnViewMap[parentQuestion.getQuestionIndex()]?.parent == null && fixedColumnViewMap.containsKey(parentQuestion.getQuestionIndex())) {
                        setupColumnViewsWithQuestion(parentIndex, parentQuestion)
                    }
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    private fun setupColumnViewsWithQuestion(parentIndex: Int, parentQuestion: Question) {
        // Adds one question's fixed and scrollable rows as a pair, so both tables always gain rows
        // in the same order and row n on the left lines up with row n on the right.
        val fixedColumnView = fixedColumnViewMap[parentQuestion.getQuestionIndex()]
        val scrollableColumnView = scrollableColumnViewMap[parentQuestion.getQuestionIndex()]

        if (fixedColumnView != null && scrollableColumnView != null) {
            // Both tags become the row's position in the table, read before the add; with three
            // rows already present, the new pair is tagged 3.
            fixedColumnView.tag = fixedColumn?.childCount
            scrollableColumnView.tag = fixedColumn?.childCount

            fixedColumn?.addView(fixedColumnView)
            scrollablePart?.addView(scrollableColumnView)

            // For results with abstract question info, the first bound row opens expanded once.
            // isExpandFirstRow is cleared afterwards, so later rebuilds, which reuse the cached
            // views, keep whatever state the user left.
            if (reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty() != true && parentIndex == 0) {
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
                   reviewTestViewModel.isExpandFirstRow = false
               }
            }

            // Only results with abstract question info have sub tables. Their rows are shown or
            // hidden against this question's current testQuestionInfoList, which the answer-status
            // filter may have narrowed to a subset.
            reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList?.run {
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

    /**
     * Shows sub row i in both tables when its tag, the sub-question index set by getSubItemView,
     * equals the index of any entry in currentQuestion's sub list, and hides it otherwise. The
     * scrollable row is picked by the same position, so both sub tables must be built in the same
     * order. Example: tags [101, 102, 103] against a sub list [101, 103] leave rows 0 and 2
     * visible and row 1 gone. With an empty sub list the rows stay as they are.
     */
    private fun updateTableChildVisibilityForColumns(
        childCount: Int,
        currentQuestion: Question,
        firstTableLayout: TableLayout,
        otherTableLayout: TableLayout
    ) {
        for (i in 0 until childCount) {
            for (testQuestionInfo in currentQuestion.getTestQuestionInfoList()) {
                // A non-matching entry hides the row before a later entry may match; the match
                // shows it again and breaks, so the final state depends only on whether any entry
                // matches.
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

    /*
     Display table head
     */
    private fun displayHeaders() {
        // Fixed Column Table Header
        val resultsHeaderLayout = testResultFragmentBinding.testResultScrollview
        fixedHeader =
            resultsHeaderLayout.findViewById(R.id.fixed_column_header)
        // The first-column header comes from getSubListHeaderView with isFirstElement set; its
        // expand/collapse button controls every row at once.
        val fixedHeaderView =
            getSubListHeaderView(
                reviewTestViewModel.testResultHeaderMap,
                true
            )
        fixedHeader?.addView(fixedHeaderView)
        val expandAllButton =
            fixedHeaderView.findViewById<CustomTextView>(R.id.expandCollapseButton)
        // Captured once when the headers are built. The click handler walks this list and looks
        // rows up by question index, skipping any index that lacks either cached view.
        val allQuestions: List<Question>? = reviewTestViewModel.questionList
        expandAllButton?.setOnClickListener { // If every row is already expanded while the button still shows the plus icon,
            // only switch the button to minus so that the next click collapses all rows.
            if (isAllRowsExpanded() && expandAllButton.text == this.resources.getString(R.string.fa_plus)) {
                expandAllButton.text = this.resources.getString(R.string.fa_minus)
            } else {
                // Otherwise the button swaps its icon and every row follows the new icon: minus
                // shows each sub table, a gray background and a minus on the row; plus hides them,
                // restores white and shows a plus. A click while the button shows plus therefore
                // opens every row.
                val expandAll =
                    expandAllButton.text == this.resources.getString(R.string.fa_minus)
                expandAllButton.text = this.resources.getString(if (expandAll) R.string.fa_plus else R.string.fa_minus)
                // Loop over all questions and expand or collapse them
                for (question in allQuestions.orEmpty()) {
                    val questionFixedPart = fixedColumnViewMap[question.questionIndex]
                    val questionScrollPart = scrollableColumnViewMap[question.questionIndex]
                    if (questionFixedPart == null || questionScrollPart == null) {
                        continue
                    }
                    val topFixedLayout =
                        questionFixedPart.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
                    val subListFixedLayout =
                        questionFixedPart.findViewById<TableLayout>(R.id.table_layout)
                    val topScrollableLayout =
                        questionScrollPart.findViewById<LinearLayout>(R.id.linearLayout)
                    val subListScrollableLayout =
                        questionScrollPart.findViewById<TableLayout>(R.id.table_layout)
                    val fixedExpandCollapseButton =
                        questionFixedPart.findViewById<CustomTextView>(R.id.expandCollapseButton)
                    subListFixedLayout.visibleOrGone(expandAllButton.text != this.resources.getString(R.string.fa_plus))
                    subListScrollableLayout.visibleOrGone(expandAllButton.text != this.resources.getString(R.string.fa_plus))
                    fixedExpandCollapseButton!!.text =
                        if (expandAllButton.text == this.resources.getString(R.string.fa_plus))
                            this.resources.getString(R.string.fa_plus) else
                            this.resources.getString(R.string.fa_minus)
                    topFixedLayout.findViewById<View>(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(ResourcesCompat.getColor(resources,
                        if (expandAllButton.text == this.resources.getString(R.string.fa_plus)) R.color.white else R.color.gray_f7f7f7,
                        null))
                    topScrollableLayout.setBackgroundColor(ResourcesCompat.getColor(resources,
                        if (expandAllButton.text == this.resources.getString(R.string.fa_plus)) R.color.white else R.color.gray_f7f7f7,
                        null))
                }
            }
        }

        // Scrollable part table header
        scrollableHeader =
            resultsHeaderLayout.findViewById(R.id.table_header)
        val scrollableHeaderView =
            getSubListHeaderView(
                reviewTestViewModel.testResultHeaderMap,
                false
            )
        scrollableHeader?.addView(scrollableHeaderView)

        // Fixed Column Table
        fixedColumn =
            resultsHeaderLayout.findViewById(R.id.fixed_column)

        // Question result data
        scrollablePart =
            resultsHeaderLayout.findViewById(R.id.scrollable_part)

        // Vertical and horizontal scroll views of the table
        scrollViewC = resultsHeaderLayout.findViewById(R.id.scrollViewC)
        scrollViewD = resultsHeaderLayout.findViewById(R.id.scrollViewD)
        horizontalScrollViewB =
            resultsHeaderLayout.findViewById(R.id.horizontalScrollViewB)
        horizontalScrollViewD =
            resultsHeaderLayout.findViewById(R.id.horizontalScrollViewD)

        // Percent widths come from float dimension resources read through TypedValue, so they can
        // vary by configuration. The fixed header and its vertical scroll get one share, the
        // scrollable header and body the other; the set is cloned from the current layout so only
        // these widths change.
        val valueSmall = TypedValue()
        this.resources.getValue(R.dimen.test_result_fixed_column_dimen, valueSmall, true)

        val valueLarge = TypedValue()
        this.resources.getValue(R.dimen.test_result_scrollview_scrollable_column_dimen, valueLarge, true)

        val root = resultsHeaderLayout as ConstraintLayout
        val set = ConstraintSet()
        set.clone(root)
        set.constrainPercentWidth(fixedHeader?.id.orZero(), valueSmall.float)
        set.constrainPercentWidth(scrollViewC?.id.orZero(), valueSmall.float)
        set.constrainPercentWidth(horizontalScrollViewB?.id.orZero(), valueLarge.float)
        set.constrainPercentWidth(scrollViewD?.id.orZero(), valueLarge.float)
        set.applyTo(root)
        // Keep the vertical scroll positions of both scroll views in sync
        scrollViewC?.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            scrollViewD?.scrollTo(
                0,
                scrollY
            )
        }
        scrollViewD?.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            scrollViewC?.scrollTo(
                0,
                scrollY
            )
        }
        // Keep the horizontal scroll positions in sync and raise the fixed column while scrolled
        horizontalScrollViewD?.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            horizontalScrollViewB?.scrollTo(
                scrollX,
                0
            )
            // scrollAmount is the content width minus the viewport width, the furthest the body
            // can scroll. The fixed column is raised with elevation only while the body is
            // scrolled away from the start; at 0 it lies flat. With 1200 px of content in an 800
            // px viewport the limit is 400, so scrollX 0 is flat and 150 or 400 are raised.
            horizontalScrollViewD?.let { horizontal ->
                val scrollAmount = horizontal.getChildAt(0).measuredWidth - v.measuredWidth
                if (horizontal.scrollX == 0 || horizontal.scrollX > scrollAmount) {
                    fixedHeader?.elevation = 0.0f
                    scrollViewC?.elevation = 0.0f
                } else {
                    fixedHeader?.elevation = 8f
                    scrollViewC?.elevation = 16f
                }
            }
        }
        // Scrolling the header drives the body the same way and applies the same elevation rule,
        // so whichever view the user drags, header and body stay aligned.
        horizontalScrollViewB?.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            horizontalScrollViewD?.let { horizontal ->
                horizontal.scrollTo(
                    scrollX,
                    0
                )
                val scrollAmount = horizontal.getChildAt(0).measuredWidth - v!!.measuredWidth
                if (horizontal.scrollX == 0 || horizontal.scrollX > scrollAmount) {
                    fixedHeader?.elevation = 0.0f
                    scrollViewC?.elevation = 0.0f
                } else {
                    fixedHeader?.elevation = 8f
                    scrollViewC?.elevation = 16f
                }
            }
        }
    }

    /**
     * True only when every question in questionList has a cached fixed row whose sub table exists
     * and is not GONE. A missing row or table gives false, an empty list gives true, and an
     * INVISIBLE table counts as expanded.
     */
    private fun isAllRowsExpanded(): Boolean {
        val allQuestions: List<Question>? = reviewTestViewModel.questionList
        for (question in allQuestions.orEmpty()) {
            val questionFixedPart = fixedColumnViewMap[question.questionIndex]
            //If any of the question is not expanded, return false
            questionFixedPart?.findViewById<TableLayout>(R.id.table_layout)?.visibility?.let {
                if (it == View.GONE)
                    return false
            } ?: return false
        }
        return true
    }

    /*
        Removes all the views from all TableView.
      */
    private fun removeTableLayoutViews() {
        // Removing the header rows too lets displayHeaders add new ones on each bind without
        // duplicates.
        fixedColumn?.removeAllViews()
        scrollablePart?.removeAllViews()
        fixedHeader?.removeAllViews()
        scrollableHeader?.removeAllViews()
    }

    /**
     * Copies the current sort header and direction into the view model's criteria and stores that
     * object in the application, where initializeView reads it to restore the sort the next time
     * this screen is built.
     */
    private fun setSortByReviewTestCriteria() {
        reviewTestViewModel.reviewTestCriteria?.selectedSortByHeader = reviewTestViewModel.selectedSortByHeader
        reviewTestViewModel.reviewTestCriteria?.isSelectedHeaderInAscendingOrder = reviewTestViewModel.isSelectedHeaderInAscendingOrder
        qbankApplication?.setReviewTestCriteria(reviewTestViewModel.reviewTestCriteria)
    }

    private fun loadViewmodelEvents() {
        // Every observer is bound to viewLifecycleOwner, so it stops with the view and is
        // registered again on each onViewCreated.
        val reviewTestViewmodel = reviewTestViewModel
        reviewTestViewmodel.getTestRecordDetailSuccessEvent.observe(
            viewLifecycleOwner, { unused: Void? ->
                if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
                    // isNgn is set here before the views are initialised, because the score
                    // layouts, filter sections and columns branch on it.
                    reviewTestViewModel.isNgn = true
                }
                initializeTestResultsFragmentViews()
                // The filter button is shown only when the view model reports that views should be
                // shown.
                if (reviewTestViewModel.showViews.get())
                    initializeFilter()
            })

        reviewTestViewmodel.exception.observe(viewLifecycleOwner) { customException: CustomException? ->
            val fragmentManager =
                validFragmentManager
            // At most one custom dialog is shown. A user-facing error shows its own title and
            // message with a single Ok button; a technical error, or a null exception, shows the
            // generic technical error dialog.
            if (fragmentManager != null && !fragmentManager.isCustomDialogAlreadyShowing()) {
                val dialogFragment = CustomDialogFragment()
                if (customException != null && !customException.isTechnicalError) {
                    dialogFragment.positiveButtonText = "Ok"
                    dialogFragment.title = customException.title
                    dialogFragment.message = customException.message
                    dialogFragment.displayNegativeButton = false
                } else {
                    dialogFragment.isShowTechnicalErrorDialog = true
                }
                dialogFragment.show(activity)
            }
        }
        reviewTestViewmodel.markUserRatingSuccessEvent.observe(viewLifecycleOwner) {
            // A successful rating-status call leads to the rating popup;
            // markUserRatingErrorFoundPostProcessing builds and shows it.
            markUserRatingErrorFoundPostProcessing()
        }
        reviewTestViewmodel.getTestSuccessfulEvent.observe(//Get Test Event
            viewLifecycleOwner, { startQuestionId: Int? ->
                if (reviewTestViewModel.generatedTest != null) {
                    if (reviewTestViewModel.testRecordDetails?.filteredQuestionList != null) {
                        (activity as? SubscriptionActivity)?.setCurrentFragment("TestResultFragment")
                        // The launch needs requireActivity, so it only proceeds while the fragment
                        // is attached.
                        if (isAdded) {
                            val generatedTest =
                                reviewTestViewModel.cloneFilteredList(
                                    reviewTestViewModel.testRecordDetails,
                                    reviewTestViewModel.testRecordDetails?.filteredQuestionList,
                                    reviewTestViewModel.generatedTest
                                )
                            reviewTestViewModel.generatedTest?.filteredQuestionList =
                                generatedTest
                            qbankApplication?.generatedTest =
                                reviewTestViewModel.generatedTest
                            qbankApplication?.generateExam = null
                            qbankApplication?.reviewTestCriteria = null
                            loadLaunchTestActivity(
                                reviewTestViewModel.findQuestionPosition(generatedTest, startQuestionId!!),
                                reviewTestViewModel.parentTestRecordId
                            )
                        }
                    } else {
                        context.showAlertDialogWithErrorCode(4)
                    }
                } else {
                    context.showAlertDialogWithErrorCode(4)
                }
            })
        reviewTestViewmodel.getExamSuccessfulEvent.observe(viewLifecycleOwner, ExamSuccessfulEventHandler(this))
    }

    /**
     * Handles a successful get exam response and launches the test.
     *
     * @param launchTestValues launch question position and test record id
     */
    fun onGetExamSuccess(launchTestValues: IntArray) {
        reviewTestViewModel.setTestResultHeaderMap(
            reviewTestViewModel.selectedSortByHeader,
            reviewTestViewModel.isSelectedHeaderInAscendingOrder
        )
        // Slot 0 carries the launch question value and slot 1 the test record id handed to the
        // review screen.
        var launchQuestionPosition = launchTestValues[0]
        val launchTestRecordId = launchTestValues[1]
        // Mock exams filter each generated test's own question list with the answer-status filter
        // and replace its filteredQuestionList. The launch value goes through findQuestionPosition
        // once per entry, each time with the result of the previous entry, so the final value
        // comes from the last entry in the map.
        if (reviewTestViewModel.isCPAMockExam) {
            val generatedExamMap = reviewTestViewModel.generateExams?.generatedExamMap
            if (generatedExamMap != null) {
                val entrySet: Set<Map.Entry<Int, GeneratedTest>> =
                    generatedExamMap.entries
                for ((_, generatedTest) in entrySet) {
                    val filteredQuestionList =
                        reviewTestViewModel.cloneFilteredList(
                            reviewTestViewModel.testRecordDetails,
                            filterCPAMockExamQuestions(generatedTest.questionList),
                            generatedTest
                        )
                    launchQuestionPosition =
                        reviewTestViewModel.findQuestionPosition(filteredQuestionList, launchQuestionPosition)
                    generatedTest.filteredQuestionList?.clear()
                    generatedTest.filteredQuestionList = filteredQuestionList
                }
            }
            // The application then holds the exam rather than a single test, and its criteria are
            // cleared before loadLaunchTestActivity stores the current ones again.
            qbankApplication?.generatedTest = null
            qbankApplication?.generateExam = reviewTestViewModel.generateExams
            qbankApplication?.reviewTestCriteria = null
            loadLaunchTestActivity(launchQuestionPosition, launchTestRecordId)
        } else {
            if (reviewTestViewModel.generateExams != null && reviewTestViewModel.examDetails?.testRecordDetailsListMap != null) {
                (activity as? SubscriptionActivity)?.setCurrentFragment("TestResultFragment")
                if (isAdded) {
                    // Each testlet's filtered list is rebuilt and sorted first, then cloned into
                    // the generated test with the same record id. Only the testlet whose key
                    // equals the selected tab turns the launch value into a position.
                    filterQuestionListForExamSim()
                    reviewTestViewModel.examDetails?.testRecordDetailsListMap?.let { testRecordDetailsListMap ->
                        for ((key, testRecordDetails) in testRecordDetailsListMap) {
                            val generatedExamMap = reviewTestViewModel.generateExams?.generatedExamMap
                            if (generatedExamMap != null) {
                                val filteredQuestionList =
                                    reviewTestViewModel.cloneFilteredList(
                                        testRecordDetails,
                                        testRecordDetails.filteredQuestionList,
                                        generatedExamMap[testRecordDetails.testRecordId]
                                    )
                                if (key == reviewTestViewModel.examSimSelectedTabPosition) {
                                    launchQuestionPosition =
                                        reviewTestViewModel.findQuestionPosition(
                                            filteredQuestionList,
                                            launchQuestionPosition
                                        )
                                }
                                val generatedTest = generatedExamMap[testRecordDetails.testRecordId]
                                generatedTest?.filteredQuestionList?.clear()
                                generatedTest?.filteredQuestionList = filteredQuestionList
                            }
                        }
                    }
                    qbankApplication?.generatedTest = null
                    qbankApplication?.generateExam = reviewTestViewModel.generateExams
                    qbankApplication?.reviewTestCriteria = null
                    loadLaunchTestActivity(launchQuestionPosition, launchTestRecordId)
                }
            } else {
                // Shown when there are no generated exams or no testlet records to launch from.
                context.showAlertDialogWithErrorCode(4)
            }
        }
    }

    /**
     * Returns the input list itself when ALL is checked, an empty list when no narrow-by map
     * exists, and otherwise a new list of the questions matching any checked mode. With only
     * INCORRECT checked, just the questions with incorrect equal to 1 are kept.
     */
    private fun filterCPAMockExamQuestions(questionList: List<Question>): List<Question> {
        val filteredQuestionList: MutableList<Question> =
            ArrayList<Question>()
        val userSelectedNarrowByMap = reviewTestViewModel.userSelectedNarrowByMap
        if (userSelectedNarrowByMap != null) {
            val narrowBy =
                userSelectedNarrowByMap[QbankEnumsKotlin.QuestionMode.ALL]
            if (narrowBy != null && narrowBy.isChecked) {
                return questionList
            }
            for (question in questionList) {
                addQuestionToFilteredListIfChecked(question, filteredQuestionList)
            }
        }
        return filteredQuestionList
    }

    /**
     * Method for initializing test result fragment views.
     */
    private fun initializeTestResultsFragmentViews() {
        // Exam sims with at least one testlet record get the tabbed view. Every other case,
        // including an exam sim without records, takes the single-test path, which stops early
        // when no record details exist.
        val isCpaExamSim: Boolean = reviewTestViewModel.isCpaExamSim
        if (isCpaExamSim && (reviewTestViewModel.examDetails?.testRecordDetailsListMap?.isNotEmpty() == true)) {
            reviewTestViewModel.setTestResultHeaderMap(
                reviewTestViewModel.selectedSortByHeader,
                reviewTestViewModel.isSelectedHeaderInAscendingOrder
            )
            initializeViewsForAllExamSim()
        } else {
            reviewTestViewModel.checkIfShowSystem()
            reviewTestViewModel.setTestResultHeaderMap(
                reviewTestViewModel.selectedSortByHeader,
                reviewTestViewModel.isSelectedHeaderInAscendingOrder
            )
            val testRecordDetails: TestRecordDetailsKotlin? = reviewTestViewModel.testRecordDetails
            testRecordDetails?.let {
                initializeViewsForIndividualTest()
                displayGridLayout()
                // The preparedness dialog needs all of: the qbank and form check, at least 500
                // used questions, a non-adaptive test source, the
                // IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG argument and a rank. Its close button
                // clears that argument, so a recreated fragment does not show it again.
                if(CommonUtils.isNclexAndNotSim(reviewTestViewModel.qbankId, reviewTestViewModel.formId) &&
                        it.usedQuestionCount >= 500 &&
                    it.testSource != QbankEnumsKotlin.TestSource.Adaptive.testSourceId) {
                    val bundle = arguments
                    if (bundle != null && bundle.getBoolean("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", false) && it.userPercentileRank != null) {
                        showLevelOfPreparednessAlert(it.userPercentileRank)
                    }
                }
            }
        }

        // Show banner for CFA L3 tests (all exam sims and individual test results)
        // that has Needs Grading question type.
        val qbankId = requireActivity().getQBankId()
        if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId) {
            // Check whether any question has the Needs Grading question type.
            if (reviewTestViewModel.hasAtLeastOneNeedsGradingQuestionType()) {
                // The banner flag is stored in the activity-scoped
                // TestResultAndAnalysisViewModelKotlin, so other fragments of the same activity
                // can read it.
                ViewModelProviders.of(requireActivity())[TestResultAndAnalysisViewModelKotlin::class.java]
                    .showNeedsGradingBanner = true
                testResultFragmentBinding.actionRequiredBannerLayout.visible()
            }
        }
    }

    /**
     * Method for initializing views of each exam sim.
     */
    private fun initializeViewsForAllExamSim() {
        // Tab 0 is the All tab; the other tabs take their titles from the record map's keys, and
        // the same keys are looked up as tab positions. Keys {1, 2, 3} give tabs All, 1, 2, 3, and
        // tab 2 shows the record under key 2. All tabs are removed first so a repeated call does
        // not add duplicates.
        examSimTestletTabLayout = testResultFragmentBinding.tabLayoutMaster.tabLayout
        examSimTestletTabLayout?.removeAllTabs()
        initializeAllTabLayout()
        val testletNames: MutableList<String> =
            reviewTestViewModel.examDetails?.testRecordDetailsListMap?.keys?.map { it.toString() }?.toMutableList() ?: mutableListOf()
        testletNames.add(0, "All")
        initializeExamSimViews()
        examSimTestletTabLayout.visible()
        examSimTestletTabLayout?.registerTabSelectionCallback({
            if(it.position == 0) {
                // The All tab has no single record, so testRecordDetails is cleared, exam-level
                // scores are shown with the testlet buttons, and the question table is hidden.
                reviewTestViewModel.testRecordDetails = null
                if (CommonUtils.showPointsScored(
                        reviewTestViewModel.isNgn, reviewTestViewModel.topLevelProduct )) {
                    testResultFragmentBinding.yourScoreTextTV.text = String.format(
                        resources.getString(R.string.ngn_sim_scored_points),
                        reviewTestViewModel.examDetails?.weightScored, reviewTestViewModel.examDetails?.totalWeight)

                    val subscription: Subscription? = qbankApplication?.subscription
                    subscription?.let {
                        if (!subscription.isSim) testResultFragmentBinding.averageScoreLayout.gone()
                    }
                }
                setTestScores(reviewTestViewModel.examDetails?.score, reviewTestViewModel.examDetails?.averageScore)
                testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.visibleOrGone(true)
                testResultFragmentBinding.testResultScrollview.visibleOrGone(false)
            } else {
                // A testlet tab makes its record current, resets the sort to MQ ascending, then
                // rebuilds the grid from a copy of its filtered list with repeated question
                // indexes removed. isLoading is set here before the coroutine starts;
                // displayGridLayout sets it again and clears it after binding.
                reviewTestViewModel.examDetails?.testRecordDetailsListMap?.let{
                        testRecordDetailsListMap -> reviewTestViewModel.testRecordDetails = testRecordDetailsListMap[it.position]
                    testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.visibleOrGone(false)
                    testResultFragmentBinding.testResultScrollview.visibleOrGone(true)
                    reviewTestViewModel.testRecordDetails?.let { testRecord ->
                        reviewTestViewModel.filteredQuestionList = testRecord.filteredQuestionList
                        initializeViewsForIndividualTest()
                    }
                    setHeaders()
                    reviewTestViewModel.isLoading.set(true)
                    viewLifecycleOwner.lifecycleScope.launch {
                        reviewTestViewModel.groupFilteredQuestionList?.clear()
                        reviewTestViewModel.groupFilteredQuestionList = reviewTestViewModel.filteredQuestionList?.let { removeDuplicatesFilter(it) }?.toMutableList()
                        setGroupView()
                    }
                }
            }
            // Kept in the view model so a rotation keeps it and so onGetExamSuccess,
            // applyReviewFilters and examSimTestletsSelectedTabPosition can read the current tab.
            reviewTestViewModel.examSimSelectedTabPosition = it.position
        })
        examSimTestletTabLayout?.buildTabs(testletNames, reviewTestViewModel.examSimSelectedTabPosition)
    }

    private fun initializeAllTabLayout() {
        val examDetails: ExamDetailsKotlin? = reviewTestViewModel.examDetails
        // Up to five testlet buttons are wired to onClick, and the grid children from the testlet
        // count up to index 4 are hidden. Three testlets hide children 3 and 4; five or more hide
        // none.
        var noOfTestlets = examDetails?.testRecordDetailsListMap?.size.orZero()
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet1)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet2)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet3)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet4)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet5)?.setOnClickListener(this)
        // Hide the testlet buttons beyond the number of testlets in the exam
        for (AllTestlet in noOfTestlets until 5) {
            testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<GridLayout>(R.id.testletButtonGridLayout).getChildAt(AllTestlet).gone()
        }
    }

    /**
     * Switches to the percentage score layout and writes both values with a percent sign, so 72
     * and 65 become 72% and 65%.
     */
    private fun setTestScores(yourScoreVal: Int?, averageScoreVal: Int?) {
        testResultFragmentBinding.scoredMaxPointsLayout.gone()
        testResultFragmentBinding.examSimScoreLayout.visible()
        testResultFragmentBinding.yourScorePercentageTV.text = String.format("%d%s", yourScoreVal, "%")
        testResultFragmentBinding.averageScorePercentageTV.text = String.format("%d%s", averageScoreVal, "%")
    }

    /**
     * Exam sims offer the same five answer-status modes as single tests but never the system
     * column. If the sheet was open before, it is opened again, because showHideFilterMenu(false)
     * opens it.
     */
    private fun initializeExamSimViews() {
        reviewTestViewModel.narrowByLabelArr = listOf(QuestionMode.ALL,
            QuestionMode.CORRECT,
            QuestionMode.INCORRECT,
            QuestionMode.OMITTED, QuestionMode.MARKED)
        reviewTestViewModel.isSystemAllowed = false
        buildUserSelectedNarrowByMap()

        showHideAnalysisButton()
        reviewNarrowBy()
        filterView?.let { if (reviewTestViewModel.isFilterViewOpened) showHideFilterMenu(false) }
    }

    /**
     * A copy of the list keeping only the first question of each question id.
     */
    private fun removeDuplicatesFilter(questionList: List<Question>): List<Question> =
        questionList.distinctBy { it.getQuestionIndex() }

    /**
     * Rebuilds the grid rows from the grouped question list and binds them.
     */
    private fun setGroupView() {
        // Row views are built first because displayGridLayout only binds views that are already
        // cached in the two maps.
        setHorizontalScrollview(reviewTestViewModel.groupFilteredQuestionList)
        displayGridLayout()
    }

    private fun initializeViewsForIndividualTest() {
        if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            testResultFragmentBinding.scoredMaxPointsLayout.visible()
        } else {
            testResultFragmentBinding.examSimScoreLayout.visible()
        }
        // When points are shown, isNgn picks which filter section is visible, the question-type
        // options are fixed to TYPE_0, TYPE_5 and TYPE_6, and the score line reads scored over
        // total weight, for example 18 of 25.
        if (CommonUtils.showPointsScored(reviewTestViewModel.isNgn, reviewTestViewModel.topLevelProduct)) {
            filterView?.findViewById<LinearLayout?>(R.id.testAnalysisFilterlayout)?.visibleOrGone(!reviewTestViewModel.isNgn)
            filterView?.findViewById<LinearLayout?>(R.id.questionTypeFilterlayout)?.visibleOrGone(reviewTestViewModel.isNgn)
            reviewTestViewModel.narrowByNgnSimQuestionTypeLabelArr = listOf(QuestionTypeForCreateTest.TYPE_0, QuestionTypeForCreateTest.TYPE_5, QuestionTypeForCreateTest.TYPE_6)
            testResultFragmentBinding.yourScoreTextTV.text = String.format(resources.getString(R.string.ngn_sim_scored_points), reviewTestViewModel.testRecordDetails?.weightScored, reviewTestViewModel.testRecordDetails?.totalWeight)
            if (qbankApplication?.subscription?.isSim == false) {
                testResultFragmentBinding.averageScoreLayout.gone()
            }
            if (reviewTestViewModel.isNgn) {
                setFilterViewForNgn()
            }
        }

        setTestScores(reviewTestViewModel.testRecordDetails?.score, reviewTestViewModel.testRecordDetails?.averageScore)
        reviewTestViewModel.narrowByLabelArr = listOf(QuestionMode.ALL,
            QuestionMode.CORRECT,
            QuestionMode.INCORRECT,
            QuestionMode.OMITTED, QuestionMode.MARKED)
        // The narrow-by maps are built after narrowByLabelArr is set, because a fresh map is
        // populated from that list.
        buildUserSelectedNarrowByMap()
        reviewTestViewModel.isSystemAllowed = reviewTestViewModel.testRecordDetails?.showSystems ?: false
        showHideAnalysisButton()
        // alertDialog stays non-null once created, so the chance-of-passing alert appears at most
        // once per fragment instance.
        if (reviewTestViewModel.isNclexSimTestEnded && alertDialog == null) {
            showScoreAlert()
        }
        val score = reviewTestViewModel.testRecordDetails?.score.orZero()
        // The rating prompt needs an eligible subscription, a score at or above the product's
        // rating threshold and the application's rating flag.
        if (qbankApplication?.subscription?.isEligibleToRate == true) {
            if (score >= CommonUtils.getTopLevelProductRatingPercent(requireActivity())) {
                if (qbankApplication?.isAppRatingFlagEnabled == true) {
                    showAlertForAppRating()
                }
            }
        }
        reviewNarrowBy()
        if (reviewTestViewModel.isNgn) {
            reviewNarrowByNgnQuestionType()
        }
        // filterQuestionList depends on the maps built above; reopening the sheet comes last so it
        // shows the rebuilt lists.
        filterQuestionList()
        filterView?.let { if (reviewTestViewModel.isFilterViewOpened) showHideFilterMenu(false) }
    }

    private fun buildUserSelectedNarrowByMap() {
        // Precedence for each map: a map the view model already holds, then a copy of the one
        // stored in the application's criteria, then a default with every option checked. Copying
        // keeps later additions to the view model's map out of the stored one.
        if (reviewTestViewModel.userSelectedNarrowByMap.isNullOrEmpty()) {
            if (qbankApplication?.reviewTestCriteria?.selectedNarrowByMap.isNullOrEmpty()) {
                populateNarrowByMap(reviewTestViewModel.narrowByLabelArr)
            } else {
                reviewTestViewModel.userSelectedNarrowByMap = qbankApplication?.reviewTestCriteria?.selectedNarrowByMap?.toMutableMap()
            }
        }
        if (reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.isNullOrEmpty()) {
            if (qbankApplication?.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap.isNullOrEmpty()) {
                populateNarrowByQuestionTypeMap(reviewTestViewModel.narrowByNgnSimQuestionTypeLabelArr)
            } else {
                reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = qbankApplication?.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap?.toMutableMap()
            }
        }
    }

    /**
     * The analysis button is shown only for exam sims.
     */
    private fun showHideAnalysisButton() = analysisBtn?.visibleOrGone(reviewTestViewModel.isCpaExamSim)

    /**
     * Width as a share of the screen: tablets 95% in portrait and 80% in landscape, phones the
     * full width. The dialog cannot be cancelled; its close control clears isNclexSimTestEnded in
     * both the application and the view model, so it is not shown again.
     */
    private fun showScoreAlert() {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.alert_chances_of_passing, null)
        val builder = builtAlertdialog()
        builder.setCustomTitle(setDialogHeader(TextView(requireActivity())) as TextView)
        builder.setView(view)
        var width = 0
        builder.setCancelable(false)
        // Starts the score request; the bar and text inside view are filled when the success event
        // arrives.
        getNclexScoreReport(view)
        if (reviewTestViewModel.isTablet) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(requireActivity(), 0.95)
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = CommonUtils.getScaledWidth(requireActivity(), 0.80)
            }
        } else {
            width = CommonUtils.getScaledWidth(requireActivity(), 1.0)
        }
        alertDialog = builder.create()
        alertDialog?.show()
        alertDialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        view.findViewById<View>(R.id.closeAlert).setOnClickListener{
            qbankApplication?.isNclexSimTestEnded = false
            reviewTestViewModel.isNclexSimTestEnded = false
            alertDialog?.dismiss()
        }
    }

    /**
     * This method used to show the level of preparedness alert
     */
    private fun showLevelOfPreparednessAlert(performancePercentileRank: PerformancePercentileRank) {
        // The rank is bound through data binding. Width is the full screen on phones, 60% on
        // tablets in landscape and 80% otherwise; both tooltips open to the right on tablets and
        // below on phones, drawn in the dialog's decor view.
        val dialogLevelOfPreparednessBinding = DialogLevelOfPreparednessBinding.inflate(layoutInflater)
        dialogLevelOfPreparednessBinding.rank = performancePercentileRank

        val customDialog: AlertDialog.Builder = builtAlertdialog()
        customDialog.setView(dialogLevelOfPreparednessBinding.root)
        customDialog.setCancelable(false)
        val width = CommonUtils.getScaledWidth(
            requireActivity(),
            if (!reviewTestViewModel.isTablet) {
                1.0
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) 0.6
            else 0.8
        )

        val dialog: Dialog = customDialog.create()
        levelOfPreparednessDialog = dialog
        dialog.show()


        dialog.window?.apply {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            val rootView = decorView as ViewGroup
            dialogLevelOfPreparednessBinding.tvLevelOfPreparednessInfo.setOnClickListener {
                val position = if (reviewTestViewModel.isTablet) Position.RIGHT else Position.BOTTOM
                CommonViewUtils.showNclexTestTooltip(
                    v = it,
                    position = position,
                    decorView = rootView,
                    isTablet = reviewTestViewModel.isTablet,
                    title = R.string.your_readiness,
                    description = getString(
                        R.string.adaptive_test_level_of_preparedness_tooltip_description,
                        "These",
                        ""
                    )
                )
            }

            dialogLevelOfPreparednessBinding.tvPercentileInfo.setOnClickListener {
                CommonViewUtils.showNclexTestTooltip(
                    v = it,
                    position = if (reviewTestViewModel.isTablet) Position.RIGHT else Position.BOTTOM,
                    decorView = rootView,
                    isTablet = reviewTestViewModel.isTablet,
                    title = R.string.percentile,
                    description = getString(R.string.adaptive_test_percentile_description),
                )
            }
        }

        // Clearing the argument keeps a recreated fragment from showing the dialog again.
        dialogLevelOfPreparednessBinding.closeBtn.setOnClickListener {
            dialog.dismiss()
            arguments?.putBoolean("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", false)
        }
    }

    /**
     * Used when a testlet tab is chosen: the sort returns to MQ ascending and that testlet's
     * scores are shown.
     */
    private fun setHeaders() {
        reviewTestViewModel.apply {
            selectedSortByHeader = TestResultHeaderCategory.MQ
            isSelectedHeaderInAscendingOrder = true
            setTestResultHeaderMap(selectedSortByHeader, true)
            setTestScores(testRecordDetails?.score, testRecordDetails?.averageScore)
        }
    }

    /**
     * Every alert here uses the platform light material alert theme.
     */
    private fun builtAlertdialog(): AlertDialog.Builder {
        return AlertDialog.Builder(
            requireActivity(),
            android.R.style.Theme_Material_Light_Dialog_Alert
        )
    }

    /**
     * Title view for the score alert; setPadding takes pixels, so the padding does not scale with
     * screen density.
     */
    private fun setDialogHeader(view: TextView): View {
        view.text = view.resources.getString(R.string.chance_of_passing)
        view.setPadding(20, 20, 20, 20)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setTextColor(Color.WHITE)
        view.textSize = 18.0f
        view.setBackgroundColor(
            ResourcesCompat.getColor(
                view.resources,
                R.color.chancesOfPassing,
                null
            )
        )
        return view

    }

    /**
     * Each call starts the request and adds an observer bound to the view lifecycle that draws
     * into the given alert layout.
     */
    private fun getNclexScoreReport(view: View) {
        reviewTestViewModel.apply {
            getNclexSimScores()
            nclexSimScoreSuccessEvent.observe(viewLifecycleOwner) { drawNclexSimBarGraph(view) }
        }
    }

    /**
     * The performance description, shown in its color code, heads the alert; the bar animates for
     * 1000 ms; the percentile line shows the score, its trailing letters as superscript, then
     * Percentile, so 85 with th reads as 85th Percentile.
     */
    private fun drawNclexSimBarGraph(alertLayout: View) {
        val colorCode: Int = CommonUtils.getNclexSimColorCode(
            requireActivity(),
            (reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.description
        )
        var headLabel =
            "<big><font color=${colorCode}>" + (reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.description + "</font></big>"
        val chanceOfPassing = alertLayout.findViewById<TextView>(R.id.chancesofPassingTv)
        chanceOfPassing.text = Html.fromHtml(headLabel, Html.FROM_HTML_MODE_COMPACT)
        //draw bar

        val mChart = alertLayout.findViewById<PerformanceBarForSimKotlin>(R.id.alertSimPerformanceBar)
        mChart.setMinimumWidth(10)
        mChart.setAnimDuration(1000)

        (reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.let {
            mChart.showValue(
                isTablet = reviewTestViewModel.isTablet,
                assessmentScore = it.assessmentScore,
                usmleScore = it.usmleScore,
                description = it.description,
                isNclexTestEnded = true, animated = true
            )
        }

        alertLayout.findViewById<TextView>(R.id.alertNclexSimPercentileValue)?.apply {
            this.text = Html.fromHtml(
                "<font color=$colorCode><b>${(reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.assessmentScore}</b></font>" +
                        "<sup><font color=$colorCode><b>${(reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.rankTrailingLetters}</b></font></sup>" +
                        " <b>Percentile </b>",
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }

    /**
     * Filters the question list by the selected answer status and question type filters.
     */
    private fun filterQuestionList() {
        // Answer-status pass: ALL copies the whole question list; otherwise each question, or for
        // results with abstract question info each question reduced to its matching sub questions,
        // is added by the helpers. With no narrow-by map the list stays empty.
        if (reviewTestViewModel.filteredQuestionList == null) {
            reviewTestViewModel.filteredQuestionList = ArrayList()
        } else {
            reviewTestViewModel.filteredQuestionList?.clear()
        }

        //Answer Status Filter
        reviewTestViewModel.userSelectedNarrowByMap?.let { map ->
            if (map[QuestionMode.ALL]?.isChecked == true) {
                reviewTestViewModel.filteredQuestionList = reviewTestViewModel.questionList?.toMutableList()
            } else {
                reviewTestViewModel.questionList?.forEach { quest ->
                    if (reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty().not()) {
                        addSetQuestionsToFilteredListIfChecked(
                            quest,
                            reviewTestViewModel.filteredQuestionList
                        )
                    } else {
                        addQuestionToFilteredListIfChecked(
                            quest,
                            reviewTestViewModel.filteredQuestionList
                        )
                    }
                }
            }
        }
        // Question Type Filter
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.let { map ->
            if (map[QuestionTypeForCreateTest.TYPE_0]?.isChecked == false) {
                // Only when TYPE_0 is unchecked does the type filter apply: with neither TYPE_5
                // nor TYPE_6 checked the list is emptied, otherwise
                // filterQuestionListByQuestionType removes questions of the other type. With
                // TYPE_0 checked, or no map, the list is left as it is.
                if (map[QuestionTypeForCreateTest.TYPE_6]?.isChecked != true && map[QuestionTypeForCreateTest.TYPE_5]?.isChecked != true) {
                    reviewTestViewModel.filteredQuestionList?.clear()
                } else {
                    filterQuestionListByQuestionType(reviewTestViewModel.filteredQuestionList)
                }
            }
        }

        // Set final filtered question list
        reviewTestViewModel.testRecordDetails?.filteredQuestionList = reviewTestViewModel.filteredQuestionList

        // Update the selected header/sorting option in the filtered questions
        reviewTestViewModel.updateHeaderCategoryMapValue(
            reviewTestViewModel.selectedSortByHeader?.headerCategoryId.orZero(),
            false,
            reviewTestViewModel.isSelectedHeaderInAscendingOrder,
            reviewTestViewModel.filteredQuestionList
        )
    }

    /**
     * Add question to filtered list if it meets filter conditions.
     *
     * @param quest the quest.
     * @param filteredQuestions the filtered questions list.
     */
    private fun addQuestionToFilteredListIfChecked(
        quest: Question,
        filteredQuestions: MutableList<Question>?
    ) {
        // A question is added once when any checked mode matches: CORRECT needs incorrect and
        // omitted both 0, INCORRECT needs incorrect 1, OMITTED needs omitted 1, MARKED needs mark
        // 1. With CORRECT and MARKED checked, an incorrect but marked question is added once;
        // without a map nothing is added.
        reviewTestViewModel.userSelectedNarrowByMap?.let { map ->
            if ((map[QuestionMode.CORRECT]?.isChecked == true && quest.incorrect == 0 && quest.omitted == 0) ||
                (map[QuestionMode.INCORRECT]?.isChecked == true && quest.incorrect == 1) ||
                (map[QuestionMode.OMITTED]?.isChecked == true && quest.omitted == 1) ||
                (map[QuestionMode.MARKED]?.isChecked == true && quest.mark == 1)
            ) {
                filteredQuestions?.add(quest)
            }
        }
    }

    /**
     * Filters a list of filtered questions based on the selected question type filter map.
     *
     * @param filteredQuestions The mutable list of questions to filter.
     */
    private fun filterQuestionListByQuestionType(filteredQuestions: MutableList<Question>?) {
        // Removes in place through the iterator: a question goes when its testTypeId is TYPE_6's
        // id and TYPE_5 is checked, or TYPE_5's id and TYPE_6 is checked. Questions of any other
        // type stay.
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.let { map ->
            val iterator = filteredQuestions?.iterator()
            // Remove questions that do not match the selected type
            while (iterator != null && iterator.hasNext()) {
                val question = iterator.next()
                if (map[QuestionTypeForCreateTest.TYPE_5]?.isChecked == true && question.testTypeId == QuestionTypeForCreateTest.TYPE_6.questionTypeId ||
                    (map[QuestionTypeForCreateTest.TYPE_6]?.isChecked == true && question.testTypeId == QuestionTypeForCreateTest.TYPE_5.questionTypeId)
                ) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * AddSetQuestionsToFilteredListIfChecked this method add question to filtered question list
     * if it matched with user selected narrow by filter conditions.
     *
     * @param quest the question
     * @param filteredQuestion the filtered question list
     */
    private fun addSetQuestionsToFilteredListIfChecked(
        quest: Question,
        filteredQuestion: MutableList<Question>?
    ) {
        //check user selected narrow by map not null
        reviewTestViewModel.userSelectedNarrowByMap?.let { map ->
            val testQuestionInfoList = ArrayList<Question>()
            // Collects the sub questions that match any checked mode, using the status helpers on
            // each sub question.
            quest.testQuestionInfoList?.forEach {
                when {
                    (map[QuestionMode.CORRECT]?.isChecked == true && it.isCorrect()) ||
                            (map[QuestionMode.INCORRECT]?.isChecked == true && it.isIncorrect()) ||
                            (map[QuestionMode.OMITTED]?.isChecked == true && it.isOmitted()) ||
                            (map[QuestionMode.MARKED]?.isChecked == true && it.isMarked) -> {
                        testQuestionInfoList.add(it)
                    }
                }
            }

            // A parent with no matching sub question is left out. Otherwise a clone gets the
            // matching subset, so the question in questionList keeps its own sub list; if cloning
            // fails, nothing is added. Sub questions correct, incorrect and omitted with only
            // INCORRECT checked give a clone with one sub question.
            if (testQuestionInfoList.size > 0) {
                var setQuestion: Question? = null
                try {
                    setQuestion = quest.clone() as Question
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
                setQuestion?.testQuestionInfoList = testQuestionInfoList
                if (setQuestion != null) {
                    filteredQuestion?.add(setQuestion)
                }
            }
        }
    }

    /**
     * This method used to show and hide the filter menu
     *
     * @param isFilterMenuShowing true if menu is visible
     */
    private fun showHideFilterMenu(isFilterMenuShowing: Boolean) {
        // The argument says whether the sheet is open now: false opens it, closing the keyboard
        // and returning to whichever option list was open; true closes it.
        if (isFilterMenuShowing.not()) {
            requireActivity().closeKeyBoard()
            if (reviewTestViewModel.isAnswerStatusListVisible || reviewTestViewModel.isQuestionTypeListVisible) {
                showNarrowByOptions()
            }
            filterBottomSheetDialog?.show()
            reviewTestViewModel.isFilterViewOpened = true
        } else {
            closeFilterView()
        }
    }

    /**
     * This method used to hide the filter layout
     */
    private fun closeFilterView() {
        // Dismissing triggers the dismiss listener, which reverts the temporary choices unless
        // APPLY set isDoneButtonClicked.
        reviewTestViewModel.isFilterViewOpened = false
        filterBottomSheetDialog?.run {
            takeIf { isShowing }?.dismiss()
        }
    }

    /**
     * Marks the user's app rating status.
     */
    private fun showAlertForAppRating() {
        // Only starts the status request; the popup is shown from the success observer.
        reviewTestViewModel.markUserRatingStatus()
    }

    // Fills the fixed and scrollable result columns, one row per question, and wires their click handling.
    fun setHorizontalScrollview(questionList: List<Question>?) {
        try {
            // Both maps are cleared first so rows for questions no longer in the list are dropped.
            fixedColumnViewMap.clear()
            scrollableColumnViewMap.clear()

            // Results with abstract question info get a first column with a nested sub-question
            // table, others a single row. Both views are tagged with the list position and stored
            // under the question index, while the clickable inner layouts are tagged with the
            // question index that the launch event receives.
            questionList?.forEachIndexed { index, question ->

                val firstItem = if (reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {
                    getFirstItemWithTableLayout(index, questionList)
                } else
                    getFirstItemForSetTypeQuestions(question, question.testQuestionInfoList)

                firstItem.tag = index
                fixedColumnViewMap[question.questionIndex] = firstItem

                val subItem = getSubItemMain(question, index)
                subItem.tag = index
                scrollableColumnViewMap[question.questionIndex] = subItem

                val fixedColumnMainListLayout = firstItem.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
                fixedColumnMainListLayout.tag = question.questionIndex


                val scrollableColumnMainListLayout = subItem.findViewById<LinearLayout>(R.id.linearLayout)
                scrollableColumnMainListLayout.tag = question.questionIndex


                val fixedColumnSubTableLayout = firstItem.findViewById<TableLayout>(R.id.table_layout)
                val fixedColumnExpandCollapseButton = firstItem.findViewById<CustomTextView>(R.id.expandCollapseButton)


                val scrollableColumnSubTableLayout = subItem.findViewById<TableLayout>(R.id.table_layout)

                val fixedColumnDivider = firstItem.findViewById<View>(R.id.tabLayout_sublist_divider_line)
                val scrollableColumnDivider = subItem.findViewById<View>(R.id.tabLayout_sublist_divider_line)

                // With abstract question info, a tap toggles both sub tables, the row icon, the
                // backgrounds and the dividers; each table flips its own visibility, so they stay
                // matched only while both start in the same state. Otherwise a tap launches review
                // at the row's question index.
                fixedColumnMainListLayout.setOnClickListener { view ->
                    if (!reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {

                        fixedColumnSubTableLayout.visibleOrGone(fixedColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnExpandCollapseButton.text = if (fixedColumnSubTableLayout.visibility == View.VISIBLE) {
                            resources.getString(R.string.fa_minus)
                        } else resources.getString(R.string.fa_plus)

                        scrollableColumnSubTableLayout.visibleOrGone(scrollableColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        scrollableColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        fixedColumnDivider.visibleOrGone(fixedColumnSubTableLayout.visibility == View.VISIBLE)
                        scrollableColumnDivider.visibleOrGone(scrollableColumnSubTableLayout.visibility == View.VISIBLE)

                    } else reviewTestViewModel.setGoToLaunchTestEvent(view.tag as Int, reviewTestViewModel.testRecordDetails, reviewTestViewModel.topLevelProduct, reviewTestViewModel.isTablet)
                }

                // Same handling as on the fixed half, so a tap on either half of a row behaves the
                // same.
                scrollableColumnMainListLayout.setOnClickListener { view ->
                    if (!reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {

                        fixedColumnSubTableLayout.visibleOrGone(fixedColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnExpandCollapseButton.text = if (fixedColumnSubTableLayout.visibility == View.VISIBLE) {
                            resources.getString(R.string.fa_minus)
                        } else resources.getString(R.string.fa_plus)

                        scrollableColumnSubTableLayout.visibleOrGone(scrollableColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        scrollableColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        fixedColumnDivider.visibleOrGone(fixedColumnSubTableLayout.visibility == View.VISIBLE)
                        scrollableColumnDivider.visibleOrGone(scrollableColumnSubTableLayout.visibility == View.VISIBLE)

                    } else reviewTestViewModel.setGoToLaunchTestEvent(view.tag as Int, reviewTestViewModel.testRecordDetails, reviewTestViewModel.topLevelProduct, reviewTestViewModel.isTablet)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Widths: SUBJECT uses its own, SCORED_MAX, OTHERS_TIME and LECTURE the scored-max width, the
     * rest the category width, while CORRECT, TIME and AVERAGE_TIME_SPENT keep the layout's width.
     * TIME and OTHERS_TIME append sec and CORRECT a percent sign, so 12 reads 12 sec and 85 reads
     * 85%. A LECTURE cell shows a play button and opens the lecture for lectureId.
     */
    private fun getFirstItemMainView(text: String?, lectureId: Int, headerCategory: TestResultHeaderCategory): View {
        val sublistItemLayout = layoutInflater.inflate(R.layout.test_result_column_item, null)
        val mainTextView = sublistItemLayout.findViewById<CustomTextView>(R.id.mainTextView)

        if (headerCategory != TestResultHeaderCategory.CORRECT && headerCategory != TestResultHeaderCategory.TIME && headerCategory != TestResultHeaderCategory.AVERAGE_TIME_SPENT) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.width = when (headerCategory) {
                TestResultHeaderCategory.SUBJECT -> resources.getDimensionPixelSize(R.dimen.test_result_subject_width)
                TestResultHeaderCategory.SCORED_MAX,
                TestResultHeaderCategory.OTHERS_TIME,
                TestResultHeaderCategory.LECTURE -> resources.getDimensionPixelSize(R.dimen.test_result_scored_max_width)
                else -> resources.getDimensionPixelSize(R.dimen.test_result_category_width)
            }
            mainTextView.layoutParams = params
        }
        when (headerCategory) {
            TestResultHeaderCategory.OTHERS_TIME,
            TestResultHeaderCategory.TIME -> mainTextView.text = String.format("%s", "$text sec")
            TestResultHeaderCategory.CORRECT -> mainTextView.text = String.format("%s%%", text)
            TestResultHeaderCategory.LECTURE -> {
                sublistItemLayout.findViewById<LinearLayout>(R.id.performance_first_column_sublist_item_for_playbutton).visible()
                sublistItemLayout.findViewById<View>(R.id.performance_first_column_sublist_item).gone()
                sublistItemLayout.setOnClickListener { showLecturePopup(lectureId) }
            }
            else -> mainTextView.text = text
        }
        return sublistItemLayout
    }

    /**
     * Passes the lecture id, the product id and fixed flags as extras to the lecture window.
     */
    fun showLecturePopup(lectureId: Int) {
        val lectureIntent = Intent(requireActivity(), LecturePopUpWindowActivityKotlin::class.java)
        lectureIntent.putExtra("LECTURE_ID", lectureId)
        lectureIntent.putExtra("IS_FROM_TEST_WINDOW", true)
        lectureIntent.putExtra("TOP_LEVEL_PRODUCT", reviewTestViewModel.topLevelProduct?.topLevelProductId)
        lectureIntent.putExtra("forceCloseOnResume", true)
        startActivity(lectureIntent)
    }

    /**
     * One cell of a sub-question row, tagged with the sub question's index. That tag is what a tap
     * sends to the launch event and what updateTableChildVisibilityForColumns compares against.
     */
    private fun getSubItemView(question: Question, text: String?, headerCategory: TestResultHeaderCategory, hideDividerLine: Boolean): View {
        val sublistItemLayout = layoutInflater.inflate(R.layout.test_results_sublist_item, null)
        sublistItemLayout.tag = question.questionIndex
        val mainTextView = sublistItemLayout.findViewById<TextView>(R.id.mainTextView)
        val textViewLayout = sublistItemLayout.findViewById<LinearLayout>(R.id.textViewLayout)

        if (hideDividerLine)
            sublistItemLayout.findViewById<View>(R.id.subTablet_layout_divider_line).gone()

        // Only SCENARIO_ID cells, which the fixed column uses, show the mark icon and the status
        // icon: a check for correct, the omitted sign for omitted, a cross otherwise.
        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            sublistItemLayout.findViewById<View>(R.id.markIcon).visibleOrInvisible(question.isMarked)
        }

        val corrIncorrOmittedIcon = sublistItemLayout.findViewById<CustomTextView>(R.id.corrIncorrOmittedIcon)
        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            corrIncorrOmittedIcon.visible()
            if (question.isCorrect()) {
                corrIncorrOmittedIcon.setText(R.string.fa_check)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.correct, null))
            } else if (question.isOmitted()) {
                corrIncorrOmittedIcon.setText(R.string.fa_omitted)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.omitted, null))
            } else {
                corrIncorrOmittedIcon.setText(R.string.fa_cross)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.incorrect, null))
            }
        } else corrIncorrOmittedIcon.gone()

        // ACTION cells show the arrow instead of text.
        if (headerCategory == TestResultHeaderCategory.ACTION) {
            sublistItemLayout.findViewById<LinearLayout>(R.id.rightArrowLayout).visible()
            mainTextView.gone()
        }

        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID)
            sublistItemLayout.findViewById<View>(R.id.expandCollapseButton).gone()

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // MQ and SCENARIO_ID cells also give their inner header layout the category width before
        // the text layout's width is chosen by category.
        if (headerCategory == TestResultHeaderCategory.MQ || headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            sublistItemLayout.findViewById<View?>(R.id.header_layout)?.let {
                params.width = resources.getDimensionPixelSize(R.dimen.test_result_category_width)
                it.layoutParams = params
            }
        }
        params.width = when (headerCategory) {
            TestResultHeaderCategory.SUBJECT -> resources.getDimensionPixelSize(R.dimen.test_result_subject_width)
            TestResultHeaderCategory.SCORED_MAX,
            -> resources.getDimensionPixelSize(R.dimen.test_result_scored_max_width)
            TestResultHeaderCategory.CORRECT,
            TestResultHeaderCategory.TIME,
            TestResultHeaderCategory.ACTION -> resources.getDimensionPixelSize(R.dimen.test_result_scrollable_item_header_width)
            else -> resources.getDimensionPixelSize(R.dimen.test_result_category_width)
        }
        textViewLayout.layoutParams = params
        when (headerCategory) {
            TestResultHeaderCategory.CORRECT -> mainTextView.text = String.format("%s%%", text)
            TestResultHeaderCategory.TIME -> mainTextView.text = String.format("%s", "$text sec")
            else -> mainTextView.text = text
        }


        sublistItemLayout.setOnClickListener {
            reviewTestViewModel.setGoToLaunchTestEvent(it.tag as Int, reviewTestViewModel.testRecordDetails, reviewTestViewModel.topLevelProduct, reviewTestViewModel.isTablet)
        }
        return sublistItemLayout
    }

    /**
     * Status icon: correct gets a check; omitted gets a yellow exclamation when the format is a
     * needs-grading type and the user answered, else the omitted sign; anything else gets a cross.
     */
    private fun getFirstItemWithTableLayout(position: Int, questionList: List<Question>): View {
        val sublistLayout = layoutInflater.inflate(R.layout.test_result_first_column, null)
        val question = questionList[position]

        sublistLayout.findViewById<View>(R.id.markImg).visibleOrInvisible(question.marked)

        val corrIncorrOmittedIcon = sublistLayout.findViewById<CustomTextView>(R.id.corrIncorrOmittedIcon)
        if (question.isCorrect()) {
            corrIncorrOmittedIcon.setText(R.string.fa_check)
            corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.correct, null))
        } else if (question.isOmitted()) {
            if (CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) && CommonUtils.isUserAnswered(question)) {
                corrIncorrOmittedIcon.setText(R.string.fa_exclamation_circle)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.yellow_fda600, null))
            } else {
                corrIncorrOmittedIcon.setText(R.string.fa_omitted)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.omitted, null))
            }
        } else {
            corrIncorrOmittedIcon.setText(R.string.fa_cross)
            corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.incorrect, null))
        }

        val mainTextView = sublistLayout.findViewById<TextView>(R.id.mainTextView)
        mainTextView.setTextColor(ResourcesCompat.getColor(mainTextView.resources, R.color.tabs_text, null))
        mainTextView.tag = "mainTextView"
        mainTextView.text = getQuestionNumber(question)
        return sublistLayout
    }

    private fun getSubListHeaderView(
        headerMap: LinkedHashMap<QbankEnumsKotlin.TestResultHeaderCategory, Boolean?>?,
        isFirstElement: Boolean
    ): View {
        var headerView: View = View(context)

        // First column: when both SCENARIO_ID and MQ are in the map, SCENARIO_ID wins. If neither
        // is present, an empty View with no click handler is returned.
        if (isFirstElement) {
            if (headerMap != null
                && (headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.MQ) != null
                        || headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) != null)
            ) {
                if (headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) != null) {
                    headerView = getHeaderView(
                        resources.getString(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID.headerCategoryDesc),
                        headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) ?: false,
                        QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID.headerCategoryId,
                        QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID
                    )
                } else {
                    headerView = getHeaderView(
                        resources.getString(QbankEnumsKotlin.TestResultHeaderCategory.MQ.headerCategoryDesc),
                        headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.MQ) ?: false,
                        QbankEnumsKotlin.TestResultHeaderCategory.MQ.headerCategoryId,
                        QbankEnumsKotlin.TestResultHeaderCategory.MQ
                    )
                }

                val spaceView: View? = headerView.findViewById<View>(R.id.spaceView)

                // The space view is made visible only for results without abstract question info.
                val collection = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList

                (if (collection == null || collection.isEmpty()) {
                    spaceView
                } else {
                    null
                }).visible()

                // A tap sorts by this header in the direction opposite to the map's current flag,
                // so a flag of true makes isSelectedHeaderInAscendingOrder false. The choice is
                // saved to the application criteria and the grid is rebuilt.
                headerView.setOnClickListener {
                    reviewTestViewModel.selectedSortByHeader =
                        QbankEnumsKotlin.TestResultHeaderCategory.getHeaderCategory((it.tag as Int))

                    if (reviewTestViewModel.testResultHeaderMap.containsKey(reviewTestViewModel.selectedSortByHeader)) {
                        reviewTestViewModel.testResultHeaderMap.get(reviewTestViewModel.selectedSortByHeader)
                            ?.let { reviewTestViewModel.isSelectedHeaderInAscendingOrder = !it }
                    }

                    reviewTestViewModel.updateHeaderCategoryMapValue(
                        reviewTestViewModel.selectedSortByHeader?.headerCategoryId ?: 0,
                        true,
                        reviewTestViewModel.isSelectedHeaderInAscendingOrder,
                        reviewTestViewModel.filteredQuestionList
                    )

                    setSortByReviewTestCriteria()
                    displayGridLayout()
                }
            }
        } else {
            headerView = layoutInflater.inflate(R.layout.test_result_scroll_view_item, null)
            val linearLayout = headerView.findViewById<LinearLayout?>(R.id.linearLayout)
            if (linearLayout != null) {
                linearLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))

                // One header cell per map entry other than MQ and SCENARIO_ID, in the map's
                // iteration order. The label comes from two passes: the first picks division text
                // or a string per category, the second overrides it for TOPIC in FNP, LECTURE,
                // CLIENT_NEEDS, SKILLS and PASSAGE_TYPES.
                headerMap?.let { headerMap ->
                    //Add a header item on a sub list
                    for ((key, isSelected) in headerMap) {
                        if (key != QbankEnumsKotlin.TestResultHeaderCategory.MQ
                            && key != QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID
                        ) {
                            var subItemHeaderText: String

                            //for division titles
                            val divisionText = CommonUtils.getDivisionText(
                                this.requireContext(),
                                reviewTestViewModel.qbankId,
                                true
                            )
                            when (key) {
                                QbankEnumsKotlin.TestResultHeaderCategory.SUBJECT -> {
                                    subItemHeaderText = divisionText.get(0)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.SYSTEM -> {
                                    subItemHeaderText = divisionText.get(1)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.TOPIC -> {
                                    subItemHeaderText = resources.getString(R.string.topics)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.AVERAGE_TIME_SPENT -> {
                                    subItemHeaderText =
                                        resources.getString(R.string.avg_time_spent)
                                }

                                else -> subItemHeaderText =
                                    resources.getString(key.headerCategoryDesc)
                            }

                            when (key) {
                                QbankEnumsKotlin.TestResultHeaderCategory.TOPIC -> {
                                    if (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.FNP.qbankId) {
                                        subItemHeaderText = resources.getString(R.string.domain)
                                    }
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.LECTURE -> {
                                    subItemHeaderText = resources.getString(R.string.LECTURE)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.CLIENT_NEEDS -> {
                                    subItemHeaderText = resources.getString(R.string.client_needs)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.SKILLS -> {
                                    // SKILLS reads subjects for LANG_NEW, passage types for
                                    // LIT_NEW and DACT, and skills otherwise.
                                    val skillLable =
                                        if (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.LANG_NEW.qbankId) R.string.subjects
                                        else {
                                            if (((reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.LIT_NEW.qbankId)
                                                        || (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId)))
                                            {
                                                R.string.passage_types
                                            } else {
                                                R.string.skills
                                            }
                                        }
                                    subItemHeaderText = resources.getString(skillLable)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.PASSAGE_TYPES -> {
                                    // PASSAGE_TYPES reads eras for LIT_NEW and passage types for
                                    // every other qbank.
                                    val passageTypeLabel: Int =
                                        if (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.LIT_NEW.qbankId) R.string.eras
                                        else R.string.passage_types
                                    subItemHeaderText = resources.getString(passageTypeLabel)
                                }

                                else -> Unit
                            }

                            //Create Item View Programmatically
                            val headerItem = getHeaderView(
                                subItemHeaderText,
                                isSelected == true,
                                key.headerCategoryId,
                                key
                            )
                            linearLayout.addView(headerItem)

                            //Add sorting behavior
                            headerItem.setOnClickListener {
                                // LECTURE headers do not sort; every other header uses the same
                                // toggle as the first-column header.
                                if (QbankEnumsKotlin.TestResultHeaderCategory.getHeaderCategory(
                                        (it.tag as Int)
                                    ) !== QbankEnumsKotlin.TestResultHeaderCategory.LECTURE
                                ) {
                                    reviewTestViewModel.selectedSortByHeader =
                                        QbankEnumsKotlin.TestResultHeaderCategory.getHeaderCategory(
                                            (it.getTag() as Int)
                                        )

                                    if (reviewTestViewModel.testResultHeaderMap
                                            .containsKey(reviewTestViewModel.selectedSortByHeader)
                                    ) {
                                        reviewTestViewModel.testResultHeaderMap
                                            .get(reviewTestViewModel.selectedSortByHeader)
                                            ?.let {
                                                reviewTestViewModel.isSelectedHeaderInAscendingOrder =
                                                    !it
                                            }
                                    }

                                    reviewTestViewModel.updateHeaderCategoryMapValue(
                                        reviewTestViewModel.selectedSortByHeader
                                            ?.headerCategoryId.orZero(),
                                        true,
                                        reviewTestViewModel.isSelectedHeaderInAscendingOrder,
                                        reviewTestViewModel.filteredQuestionList
                                    )

                                    setSortByReviewTestCriteria()
                                    displayGridLayout()
                                }
                            }
                        }
                    }
                }
            }
        }
        return headerView
    }

    /**
     * Builds one header cell tagged with the category id, which the click handlers turn back into
     * a category. SCENARIO_ID, and MQ for results with abstract question info, show the
     * expand/collapse button; LECTURE and ACTION show no sort arrow, ACTION has no text, and
     * isImageUpward swaps in the up arrow.
     */
    private fun getHeaderView(
        text: String,
        isImageUpward: Boolean,
        index: Int,
        headerCategory: QbankEnumsKotlin.TestResultHeaderCategory
    ): View {
        val view = layoutInflater.inflate(R.layout.test_result_header_item, null)

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) {
            view.findViewById<View?>(R.id.expandCollapseButton).visible()
        }

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.MQ) {
            val collection = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList
            if (collection != null
                && !collection.isEmpty()
            ) {
                view.findViewById<View?>(R.id.expandCollapseButton).visible()
            }
        }

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.LECTURE) {
            view.findViewById<View?>(R.id.headerTextSortView).gone()
        }

        // CORRECT and TIME keep the layout's width. SCENARIO_ID, MQ and SYSTEM size only the inner
        // header layout; the other categories size the whole cell.
        if (headerCategory !== QbankEnumsKotlin.TestResultHeaderCategory.CORRECT
            && headerCategory !== QbankEnumsKotlin.TestResultHeaderCategory.TIME
        ) {
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            if ((headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID
                        || headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.MQ
                        || headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.SYSTEM)
            ) {
                val headerLayout = view.findViewById<View>(R.id.header_layout)

                params.width = resources.getDimensionPixelSize(R.dimen.test_result_category_width)
                headerLayout.setLayoutParams(params)
            } else {
                val headerWidth: Int
                when (headerCategory) {
                    QbankEnumsKotlin.TestResultHeaderCategory.SUBJECT -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_subject_width)

                    QbankEnumsKotlin.TestResultHeaderCategory.SCORED_MAX, QbankEnumsKotlin.TestResultHeaderCategory.OTHERS_TIME -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_scored_max_width)

                    QbankEnumsKotlin.TestResultHeaderCategory.LECTURE, QbankEnumsKotlin.TestResultHeaderCategory.ACTION, QbankEnumsKotlin.TestResultHeaderCategory.AVERAGE_TIME_SPENT -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_scrollable_item_header_width)

                    else -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_category_width)
                }
                params.width = headerWidth
                view.setLayoutParams(params)
            }
        }

        //Retrieve TextView and set title to it.
        val headerTextView = view.findViewById<TextView>(R.id.headerTextView)
        headerTextView.setText(if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.ACTION) "" else text)

        //Retrieve imageView
        val headerTextSortImageView: ImageView =
            view.findViewById<ImageView>(R.id.headerTextSortView)

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.ACTION) {
            headerTextSortImageView.gone()
        } else if (isImageUpward) {
            headerTextSortImageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.up_arrow_gray,
                    null
                )
            )
        }

        view.tag = index
        return view
    }

    /**
     * Fixed-column row for a question with sub questions: the status and mark icons are hidden,
     * the expand button is shown, and one SCENARIO_ID cell per sub question goes into the nested
     * table, the last one without its divider.
     */
    private fun getFirstItemForSetTypeQuestions(
        question: Question?,
        subList: List<Question>?
    ): View {
        val view = layoutInflater.inflate(R.layout.test_result_first_column, null)

        //Retrieve TableLayout
        val tableLayout = view.findViewById<TableLayout>(R.id.table_layout)

        //Retrieve TextView and set attributes to it.
        val expandCollapseTextView =
            view.findViewById<CustomTextView?>(R.id.expandCollapseButton)

        view.findViewById<View?>(R.id.markImg).gone()
        view.findViewById<View?>(R.id.corrIncorrOmittedIcon).gone()
        expandCollapseTextView.visible()

        val textView = view.findViewById<TextView>(R.id.textView)
        textView.visible()
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.tabs_text, null))
        // With abstract question info present the label is the question index, otherwise the
        // scenario text.
        val collection = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList
        textView.setText(
            if (collection != null && !collection.isEmpty()
            ) question?.questionIndex.toString() else question?.scenario
        )

        val questionIndexTV = view.findViewById<View>(R.id.questionIndexTV) as TextView
        questionIndexTV.gone()

        //Add subListItem in a Header Item.
        subList?.forEachIndexed { index, question ->
            tableLayout.addView(
                getSubItemView(
                    subList.get(index),
                    getQuestionNumber(subList.get(index)),
                    QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID,
                    index == subList.lastIndex
                )
            )
            // Overwritten on every pass, so the table's tag ends as the last sub question's index.
            tableLayout.setTag(question.questionIndex)
        };

        return view
    }

    /**
     * Custom sequence id when present, else the sequence number, followed by the question index;
     * sequence 3 with index 1042 gives 3 - 1042.
     */
    private fun getQuestionNumber(question: Question): String {
      return  if (question.customSequenceId.isNullOrEmpty()) {
            question.questionSequence.toString() + " - " + question.questionIndex
        } else {
            question.customSequenceId + " - " + question.questionIndex
        }
    }

    /**
     * Scrollable row for one question. Cells are added in a fixed order, each only when its
     * condition holds; the header row, built from testResultHeaderMap, has to list the same
     * columns in the same order for cells to sit under their headers.
     */
    private fun getSubItemMain(question: Question, linePosition: Int): View {
        val view = layoutInflater.inflate(R.layout.test_result_scroll_view_item, null)
        view.tag = linePosition

        val mainLayout: LinearLayout = view.findViewById(R.id.linearLayout)

        // Scored-over-max cell: always for NGN; otherwise only for TopLevelProduct CFA or CPA
        // outside FNP. A missing weightScored shows a dash, and 7 of 10 reads 7/10. The
        // percent-correct cell is left out for NGN, for FNP and for DSAT sims.
        if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            val question1 = question.weightScored
            mainLayout.addView(
                getFirstItemMainView(
                    if (question1.isNullOrEmpty()) "-" else {
                        "${question.weightScored}/${question.totalWeight}"
                    }, linePosition, TestResultHeaderCategory.SCORED_MAX
                )
            )
        } else if (reviewTestViewModel.qbankId != QbankEnumsKotlin.QbankId.FNP.qbankId) {
            if (CommonUtils.getTopLevelProduct(view.context) === QbankEnumsKotlin.TopLevelProduct.CFA
                || CommonUtils.getTopLevelProduct(view.context) === QbankEnumsKotlin.TopLevelProduct.CPA
            ) {
                val question1 = question.weightScored
                mainLayout.addView(
                    getFirstItemMainView(
                        if (question1.isNullOrEmpty()) "-" else {
                            "${question.weightScored}/${question.totalWeight}"
                        }, linePosition, TestResultHeaderCategory.SCORED_MAX
                    )
                )
            }
            if (reviewTestViewModel.qbankId != QbankEnumsKotlin.QbankId.DSAT.qbankId || !reviewTestViewModel.isSim) {
                mainLayout.addView(
                    getFirstItemMainView(
                        question.correctPercentile.toString(), linePosition, TestResultHeaderCategory.CORRECT
                    )
                )
            }
        }
        mainLayout.addView(
            getFirstItemMainView(
                question.timeSpent.toString(), linePosition, TestResultHeaderCategory.TIME
            )
        )
        if (CommonUtils.isAsCollegePrep(reviewTestViewModel.topLevelProduct)) {
            mainLayout.addView(
                getFirstItemMainView(
                    question.othersAvgTimeSpent.toString(),
                    linePosition,
                    TestResultHeaderCategory.OTHERS_TIME
                )
            )
        }

        if (reviewTestViewModel.testRecordDetails?.showSubjects == true) mainLayout.addView(
            getFirstItemMainView(
                question.superDivisionName.toString(), linePosition, TestResultHeaderCategory.SUBJECT
            )
        )
        if (reviewTestViewModel.isSystemAllowed) {
            mainLayout.addView(
                getFirstItemMainView(
                    question.subDivisionName.toString(), linePosition, TestResultHeaderCategory.SYSTEM
                )
            )
        }
        if (reviewTestViewModel.testRecordDetails?.showCategory == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.topicAttribute.toString(), linePosition, TestResultHeaderCategory.CATEGORY
                )
            )
        if (reviewTestViewModel.testRecordDetails?.showTopics == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.title.toString(), linePosition, TestResultHeaderCategory.TOPIC
                )
            )
        // A lecture cell appears only when the question has a lecture id other than 0 and lectures
        // are enabled.
        if (question.lectureId != 0 && reviewTestViewModel.isShowLectures) {
            val lectureFa = resources.getString(R.string.fa_play_circle)
            mainLayout.addView(
                getFirstItemMainView(
                    lectureFa, question.lectureId, TestResultHeaderCategory.LECTURE
                )
            )
        }
        if (reviewTestViewModel.testRecordDetails?.showClientNeeds == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.clientNeedsName, linePosition, TestResultHeaderCategory.CLIENT_NEEDS
                )
            )
        if (reviewTestViewModel.testRecordDetails?.showSkills == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.skillName, linePosition, TestResultHeaderCategory.SKILLS
                )
            )
        if (reviewTestViewModel.testRecordDetails?.showPassageTypes == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.passageTypeName, linePosition, TestResultHeaderCategory.PASSAGE_TYPES
                )
            )
        // Average time is always the last cell of the main row.
        mainLayout.addView(
            getFirstItemMainView(
                question.testModeAvgTimeInSeconds.toString() + " sec",
                linePosition,
                TestResultHeaderCategory.AVERAGE_TIME_SPENT
            )
        )

        // Each sub question gets its own row in the nested table. Results with abstract question
        // info add scored-max only when that header exists and percent correct unless a DSAT sim;
        // other results always add scored-max. TIME, SUBJECT, SYSTEM and ACTION are always added,
        // the rest only when the record's show flags are set.
        val subItemsList = question.testQuestionInfoList
        if (subItemsList != null) {
            for (i in subItemsList.indices) {
                val subItemView = layoutInflater.inflate(
                    R.layout.performance_reports_scrollview_sublist_item, null
                )

                val subLayout: LinearLayout = subItemView.findViewById(R.id.linearLayout_sublist)
                val tableLayout: TableLayout = view.findViewById(R.id.table_layout)

                val questionList = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList
                if (questionList != null && questionList.isNotEmpty()) {
                    if (reviewTestViewModel.testResultHeaderMap.containsKey(TestResultHeaderCategory.SCORED_MAX)) {
                        val scoredMax = subItemsList[i].weightScored
                        subLayout.addView(
                            getSubItemView(
                                subItemsList[i],
                                if (scoredMax.isNullOrEmpty()) "-" else "${subItemsList[i].weightScored}/${subItemsList[i].totalWeight}",
                                TestResultHeaderCategory.SCORED_MAX,
                                i == subItemsList.lastIndex
                            )
                        )
                    }
                    if (reviewTestViewModel.qbankId != QbankEnumsKotlin.QbankId.DSAT.qbankId || !reviewTestViewModel.isSim) {
                        subLayout.addView(
                            getSubItemView(
                                subItemsList[i],
                                subItemsList[i].correctPercentile.toString(),
                                TestResultHeaderCategory.CORRECT,
                                i == subItemsList.lastIndex
                            )
                        )
                    }
                } else {
                    val scoredMax = subItemsList[i].weightScored
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            if (scoredMax.isNullOrEmpty()) "-" else "${subItemsList[i].weightScored}/${subItemsList[i].totalWeight}",
                            TestResultHeaderCategory.SCORED_MAX,
                            i == subItemsList.lastIndex
                        )
                    )
                }
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].timeSpent.toString(),
                        TestResultHeaderCategory.TIME,
                        i == subItemsList.lastIndex
                    )
                )
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].superDivisionName.toString(),
                        TestResultHeaderCategory.SUBJECT,
                        i == subItemsList.lastIndex
                    )
                )
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].subDivisionName.toString(),
                        TestResultHeaderCategory.SYSTEM,
                        i == subItemsList.lastIndex
                    )
                )
                if (reviewTestViewModel.testRecordDetails?.showTopics == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].title.toString(),
                            TestResultHeaderCategory.TOPIC,
                            i == subItemsList.lastIndex
                        )
                    )
                if (reviewTestViewModel.testRecordDetails?.showClientNeeds == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].clientNeedsName.toString(),
                            TestResultHeaderCategory.CLIENT_NEEDS,
                            i == subItemsList.lastIndex
                        )
                    )
                if (reviewTestViewModel.testRecordDetails?.showSkills == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].skillName.toString(),
                            TestResultHeaderCategory.SKILLS,
                            i == subItemsList.lastIndex
                        )
                    )
                if (reviewTestViewModel.testRecordDetails?.showPassageTypes == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].passageTypeName.toString(),
                            TestResultHeaderCategory.PASSAGE_TYPES,
                            i == subItemsList.lastIndex
                        )
                    )
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].title.toString(),
                        TestResultHeaderCategory.ACTION,
                        i == subItemsList.lastIndex
                    )
                )
                tableLayout.addView(subItemView)
            }
        }
        return view
    }

    /**
     * Saves the criteria first so the review screen finds them in the application, then finishes
     * this activity after starting review, so it is not left in the back stack.
     */
    private fun loadLaunchTestActivity(position: Int, testRecordId: Int) {
        setReviewTestCriteria()
        val launchTestQus = LaunchTestActivity::class.java
        val intent = Intent(requireActivity(), launchTestQus)
        // LAST_TEST_ID is passed only for exam sims and mock exams, where the record id comes from
        // a testlet.
        if (reviewTestViewModel.isCpaExamSim || reviewTestViewModel.isCPAMockExam) {
            intent.putExtra("LAST_TEST_ID", testRecordId)
        }
        if (reviewTestViewModel.isFromAssessmentScreen) {
            intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true)
            intent.putExtra("ASSESSMENT_NAME", reviewTestViewModel.assessmentName)
            intent.putExtra("FORM_ID", reviewTestViewModel.formId)
        }
        if (reviewTestViewModel.isFromThemisDashboardScreen) {
            intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
        }
        // Launch-source flags from this fragment's arguments are forwarded to the review screen
        // unchanged.
        arguments?.let {
            if (it.getBoolean("isTestLaunchedFromLectures",false))
                intent.putExtra("isTestLaunchedFromLectures",true)
            if (it.getBoolean("IS_FROM_STUDY_PLANNER",false))
                intent.putExtra("IS_FROM_STUDY_PLANNER",true)
            if (it.getInt("SYLLABUS_TYPE_ID",0) > 0)
                intent.putExtra("SYLLABUS_TYPE_ID",it.getInt("SYLLABUS_TYPE_ID"))
        }
        if (reviewTestViewModel.isCPAMockExam){
            intent.putExtra("IS_FINAL_ASSESSMENT_BLOCK", true)
            intent.putExtra("IS_CPA_MOCK_EXAMS", true)
        }
        intent.putExtra(
            "REVIEW_QUESTION_INDEX",
            position
        )
        intent.putExtra("IS_REVIEW_MODE", true)
        intent.putExtra("IS_SEARCH_MODE", false)
        intent.putExtra("isSim", reviewTestViewModel.isSim)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * The sort and answer-status selection are copied into the view model's criteria, the map as a
     * new copy, and that same object is set on the application; the question-type choices are not
     * touched here.
     */
    private fun setReviewTestCriteria() {
        qbankApplication?.setReviewTestCriteria(
            reviewTestViewModel.reviewTestCriteria.apply {
                this?.selectedSortByHeader = reviewTestViewModel.selectedSortByHeader
                this?.isSelectedHeaderInAscendingOrder =
                    reviewTestViewModel.isSelectedHeaderInAscendingOrder
                this?.selectedNarrowByMap?.clear()
                reviewTestViewModel.userSelectedNarrowByMap?.let {
                    this?.selectedNarrowByMap = it.toMutableMap()
                }
            })
    }

    /**
     * Called on APPLY; replaces both stored narrow-by maps with copies of the applied ones and
     * saves the criteria in the application.
     */
    private fun setNarrowByReviewTestCriteria() {
        reviewTestViewModel.reviewTestCriteria?.selectedNarrowByMap?.clear()
        reviewTestViewModel.userSelectedNarrowByMap?.let { narrowByMap ->
            reviewTestViewModel.reviewTestCriteria?.selectedNarrowByMap =
                narrowByMap.toMutableMap()
        }
        reviewTestViewModel.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap?.clear()
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.let {

            reviewTestViewModel.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap =
                it.toMutableMap()
        }
        qbankApplication?.setReviewTestCriteria(reviewTestViewModel.reviewTestCriteria)
    }

    /**
     * Each testlet record's filtered list is rebuilt from getQuestionList with the answer-status
     * filter, then sorted by the current header with the direction stored for it in the header
     * map.
     */
    private fun filterQuestionListForExamSim() {
        reviewTestViewModel.examDetails?.testRecordDetailsListMap?.values?.forEach {
            if (it.filteredQuestionList == null) {
                it.filteredQuestionList = mutableListOf()
            } else {
                it.filteredQuestionList?.clear()
            }

            reviewTestViewModel.userSelectedNarrowByMap?.let { narrowByMap ->
                if (narrowByMap[QuestionMode.ALL]?.isChecked == true) {
                    it.filteredQuestionList = reviewTestViewModel.getQuestionList(it)?.toMutableList()
                } else {
                    for (quest in reviewTestViewModel.getQuestionList(it) ?: mutableListOf()) {
                        if (it.abstractQuestionInfoList?.isNotEmpty() == true) {
                            addSetQuestionsToFilteredListIfChecked(quest, it.filteredQuestionList)
                        } else
                            addQuestionToFilteredListIfChecked(quest, it.filteredQuestionList)
                    }
                }
            }
            reviewTestViewModel.applySorting(
                reviewTestViewModel.selectedSortByHeader?.headerCategoryId ?: 0,
                reviewTestViewModel.testResultHeaderMap[TestResultHeaderCategory.getHeaderCategory(
                    reviewTestViewModel.selectedSortByHeader?.headerCategoryId ?: 0
                )],
                it.filteredQuestionList
            )
        }
    }

    private fun initializeView() {
        // Initialization of narrow by and sort by selection

        if (qbankApplication?.reviewTestCriteria?.selectedSortByHeader == null) {
            reviewTestViewModel.selectedSortByHeader = TestResultHeaderCategory.MQ
            reviewTestViewModel.isSelectedHeaderInAscendingOrder = true
        } else {
            reviewTestViewModel.selectedSortByHeader =
                qbankApplication?.reviewTestCriteria?.selectedSortByHeader
            reviewTestViewModel.isSelectedHeaderInAscendingOrder =
                qbankApplication?.reviewTestCriteria?.isSelectedHeaderInAscendingOrder ?: false
        }

        // Filter pop up initialization
        val popUpView = layoutInflater.inflate(R.layout.test_result_filter_layout, null)
        popUpView.findViewById<View>(R.id.sortByNarrowByPopupViewParent).visible()

        // The bottom sheet needs a context; without one the sheet and all filter views stay null.
        context?.let {
            filterBottomSheetDialog = BottomSheetDialog(it)
            filterBottomSheetDialog?.setContentView(popUpView)
            filterView = popUpView.findViewById(R.id.sortByNarrowByPopupView)
            filterByModeListView = filterView?.findViewById(R.id.filterCategoryList)
            filterByQuestionTypeListView = filterView?.findViewById(R.id.filterByQuestionTypeList)
            // The test analysis section is hidden when the screen was opened from the dashboard
            // flagged by isFromThemisDashboardScreen.
            filterView?.findViewById<LinearLayout>(R.id.testAnalysisFilterlayout)
                .visibleOrGone(!reviewTestViewModel.isFromThemisDashboardScreen)
            applyFilterBottomSheetListeners()
            applyFilterViewListeners()

            dimTestAnalysisSection()

            // The button stays hidden until initializeFilter runs after the record details arrive.
            filterByBtn.visibleOrGone(false)
        }
    }

    /**
     * All four controls call onClick, which dispatches on each view's tag, so their tags decide
     * what a tap does.
     */
    private fun applyFilterViewListeners() {
        filterView?.apply {
            findViewById<View>(R.id.applyFilterTv)?.setOnClickListener(this@TestResultFragmentKotlin)
            findViewById<View>(R.id.BackButton)?.setOnClickListener(this@TestResultFragmentKotlin)
            findViewById<View>(R.id.narrowByLayout)?.setOnClickListener(this@TestResultFragmentKotlin)
            findViewById<View>(R.id.questionTypeLayout)?.setOnClickListener(this@TestResultFragmentKotlin)
        }
    }

    private fun applyFilterBottomSheetListeners() {
        filterBottomSheetDialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Landscape opens the sheet fully, portrait half way.
                behavior.state = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    BottomSheetBehavior.STATE_EXPANDED
                else
                    BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
        // Any dismissal returns the sheet to its header list and clears both option-list flags, so
        // the next open starts at the top level.
        filterBottomSheetDialog?.setOnDismissListener {
            reviewTestViewModel.isFilterViewOpened = false
            reviewTestViewModel.isAnswerStatusListVisible = false
            reviewTestViewModel.isQuestionTypeListVisible = false
            filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
            filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()

            // Discard unsaved selections when the sheet is closed without pressing Done
            if (!isDoneButtonClicked) {
                reviewTestViewModel.updateTempNarrowByMap()
                reviewTestViewModel.tempSelectedNarrowByMap?.apply {
                    narrowByContentListAdapter?.updateMap(this)
                }
                updateNarrowBySelectedString(reviewTestViewModel.tempSelectedNarrowByMap)

                if (reviewTestViewModel.isNgn) {
                    reviewTestViewModel.updateTempNarrowByQuestionTypeMap()
                    reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap?.apply {
                        narrowByQuestionTypeListAdapter?.updateMap(this)
                        updateNarrowByQuestionTypeSelectedString(this)
                    }
                }
            }
            // Reset for the next opening, so a later dismissal without APPLY reverts again.
            isDoneButtonClicked = false
        }
    }

    /**
     * Builds the answer-status list over the temporary map that a new adapter wraps. Taps change
     * only that map; APPLY copies it, and dismissal without APPLY refreshes it from the view
     * model.
     */
    private fun reviewNarrowBy() {
        reviewTestViewModel.updateTempNarrowByMap()
        reviewTestViewModel.tempSelectedNarrowByMap?.apply {
            updateNarrowBySelectedString(this)

            // Creating array adapter instance
            narrowByContentListAdapter = ListAdapterKotlin(
                requireActivity(), this,
                "Narrow By", 2, true
            )
            filterByModeListView?.adapter = narrowByContentListAdapter

            //Performing Click operation on each item
            filterByModeListView?.setOnItemClickListener { _, itemView, _, _ ->
                val isChecked = itemView.findViewById<View>(R.id.checkBoxTV)
                val questionModeKey =
                    itemView.findViewById<View>(R.id.label).tag.toString().toInt()

                // The current state is read from the checkbox view's tag. Tapping ALL sets every
                // entry to the opposite state. Unchecking any other entry also unchecks ALL;
                // checking one rechecks ALL when isAllNarrowByOptionsSelected reports everything
                // selected. Unchecking INCORRECT from all-checked turns off INCORRECT and ALL.
                if (isChecked.tag == "check") { // uncheck operation
                    if (questionModeKey != QuestionMode.ALL.questionModeId) {
                        // Code to handle single deselection
                        this@apply.get(QuestionMode.getQuestionModeId(questionModeKey))?.isChecked =
                            false
                        this@apply.get(QuestionMode.ALL)?.isChecked = false
                    } else {
                        // Code to handle multiple deselection
                        for (entry in this@apply) {
                            entry.value.isChecked = false
                        }
                    }

                } else { // check operation
                    if (questionModeKey != QuestionMode.ALL.questionModeId) {
                        // Code to handle single selection
                        this@apply.get(QuestionMode.getQuestionModeId(questionModeKey))?.isChecked =
                            true
                        if (reviewTestViewModel.isAllNarrowByOptionsSelected) {
                            this@apply.get(QuestionMode.ALL)?.isChecked = true
                        }
                    } else {
                        // Code to handle multiple selection
                        for (entry in this@apply) {
                            entry.value.isChecked = true
                        }
                    }

                }
                updateNarrowBySelectedString(this@apply)
                narrowByContentListAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same handling as the answer-status list, with TYPE_0 playing the part of ALL.
     */
    private fun reviewNarrowByNgnQuestionType() {
        reviewTestViewModel.updateTempNarrowByQuestionTypeMap()
        reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap?.apply {
            updateNarrowByQuestionTypeSelectedString(this)

            // Creating array adapter instance
            narrowByQuestionTypeListAdapter = ListAdapterKotlin(
                requireActivity(), this,
                "Narrow By", 2, true
            )
            filterByQuestionTypeListView?.adapter = narrowByQuestionTypeListAdapter

            //Performing Click operation on each item
            filterByQuestionTypeListView?.setOnItemClickListener { _, itemView, _, _ ->
                val isChecked = itemView.findViewById<View>(R.id.checkBoxTV)
                val questionType = itemView.findViewById<View>(R.id.label).tag.toString().toInt()

                if (isChecked.tag == "check") { // uncheck operation
                    if (questionType != QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                        // Code to handle single deselection

                        this@apply.get(
                            QuestionTypeForCreateTest.getQuestionTypeById(
                                questionType
                            )
                        )?.isChecked = false
                        this@apply.get(QuestionTypeForCreateTest.TYPE_0)?.isChecked = false
                    } else {
                        // Code to handle multiple deselection
                        for (entry in this@apply) {
                            entry.value.isChecked = false
                        }
                    }

                } else { // check operation
                    if (questionType != QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                        // Code to handle single selection

                        this@apply.get(
                            QuestionTypeForCreateTest.getQuestionTypeById(
                                questionType
                            )
                        )?.isChecked = true
                        if (reviewTestViewModel.isAllNarrowByQuestionTypeSelected) {
                            this@apply.get(QuestionTypeForCreateTest.TYPE_0)?.isChecked = true
                        }
                    } else {
                        // Code to handle multiple selection
                        for (entry in this@apply) {
                            entry.value.isChecked = true
                        }
                    }

                }
                updateNarrowByQuestionTypeSelectedString(this@apply)
                narrowByQuestionTypeListAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun updateNarrowBySelectedString(narrowByMap: Map<QuestionMode, NarrowByKotlin>?) {
        // Without an ALL entry nothing changes. Otherwise ALL checked shows ALL's description; one
        // checked option shows its description, two or more show Multiple, none shows No
        // Selection.
        val allNarrowBy = narrowByMap?.get(QuestionMode.ALL) ?: return

        val selectedString: String? = if (!allNarrowBy.isChecked) {
            var singleSelectedOptionText: String? = null
            for ((_, value) in narrowByMap) {
                if (value.isChecked) {
                    if (singleSelectedOptionText == null) {
                        singleSelectedOptionText = value.narrowByDesc
                    } else {
                        singleSelectedOptionText = "Multiple"
                        break
                    }
                }
            }

            singleSelectedOptionText ?: "No Selection"

        } else {
            QuestionMode.ALL.questionModeDesc
        }
        reviewTestViewModel.reviewTestCriteria?.narrowByString = selectedString

        (filterView?.findViewById<View>(R.id.narrowBySelectedStringTV) as? CustomTextView)?.text =
            selectedString
    }

    /**
     * Shows TYPE_0's description when it is checked, otherwise the first checked option, or No
     * Selection. It never shows Multiple, and it writes the same narrowByString field as
     * updateNarrowBySelectedString, so whichever runs last sets it.
     */
    private fun updateNarrowByQuestionTypeSelectedString(narrowByMap: Map<QuestionTypeForCreateTest, NarrowByKotlin>) {
        // check whether the all-question-types key is checked
        val allNarrowByQuestionType = narrowByMap[QuestionTypeForCreateTest.TYPE_0] ?: return
        val selectedString: String = if (allNarrowByQuestionType.isChecked) {
            QuestionTypeForCreateTest.TYPE_0.mcqOrTbsTypeDesc
        } else {
            var singleSelectedOptionText: String? = null
            narrowByMap.forEach { (_, value) ->
                if (value.isChecked && singleSelectedOptionText == null) {
                    singleSelectedOptionText = value.narrowByDesc
                }

            }
            singleSelectedOptionText ?: "No Selection"
        }
        reviewTestViewModel.reviewTestCriteria?.narrowByString = selectedString

        (filterView?.findViewById<View>(R.id.narrowByQuestionTypeSelectedStringTV) as? CustomTextView)?.text =
            selectedString
    }

    override fun onClick(v: View?) {
        // A view without a tag yields an empty string, which matches no branch and does nothing.
        val tag = v?.tag?.toString().orEmpty()
        when (tag) {
            "FILTER_BY" -> {
                showHideFilterMenu(reviewTestViewModel.isFilterViewOpened)
            }
            "NARROW_BY_TEST_RESULTS" -> {
                reviewTestViewModel.isAnswerStatusListVisible = true
                showNarrowByOptions()
            }
            "NARROW_BY_QUESTION_TYPES" -> {
                reviewTestViewModel.isQuestionTypeListVisible = true
                showNarrowByOptions()
            }
            "APPLY" -> {
                // isDoneButtonClicked is set before closeFilterView so the dismiss listener keeps
                // the choices. The temporary maps are copied into the user maps, the list is
                // refiltered, the criteria are stored, then the grid is rebuilt.
                isDoneButtonClicked = true
                updateSelectedNarrowByMap()
                if (reviewTestViewModel.isNgn) {
                    updateSelectedNarrowByQuestionTypeMap()
                }
                applyReviewFilters()
                setNarrowByReviewTestCriteria()
                closeFilterView()
                displayGridLayout()
            }
            "BACK" -> {
                onBackPressInsideFilterPopup()
            }
            "EXAM_SIM_TESTLET" -> {
                // Only the label's last character is read as the tab index, so a label ending in 3
                // selects tab 3; an empty label does nothing.
                val selectedTestletName = (v as TextView).text.toString()
                if (selectedTestletName.isNotEmpty()) {
                    // The last character of the label is the testlet tab index
                    val testletIndex = selectedTestletName.substring(selectedTestletName.length - 1)
                    selectTestletTab(testletIndex.toInt())
                }
            }
        }
    }

    /**
     * New NarrowByKotlin objects are created so later taps on the temporary map do not change the
     * applied filter. Entries replace existing ones by key; keys missing from the temporary map
     * stay as they were.
     */
    private fun updateSelectedNarrowByMap() {
        if (reviewTestViewModel.userSelectedNarrowByMap == null) {
            reviewTestViewModel.userSelectedNarrowByMap = mutableMapOf()
        }
        val temp = reviewTestViewModel.tempSelectedNarrowByMap ?: return
        for ((key, value) in temp) {
            val narrowBy = NarrowByKotlin(value.narrowById, value.narrowByDesc, value.isChecked)
            reviewTestViewModel.userSelectedNarrowByMap?.put(key, narrowBy)
        }
    }

    private fun updateSelectedNarrowByQuestionTypeMap() {
        if (reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap == null) {
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = mutableMapOf()
        }
        val temp = reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap ?: return
        for ((key, value) in temp) {
            val narrowBy = NarrowByKotlin(value.narrowById, value.narrowByDesc, value.isChecked)
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.put(key, narrowBy)
        }
    }

    /**
     * Swaps the sheet from its header list to one option list; answer status wins when both flags
     * are set. The answer-status heading text is set only for NGN.
     */
    private fun showNarrowByOptions() {
        val contentListLayout = filterView?.findViewById<View>(R.id.filterContenHolderListLayout)
        contentListLayout.visible()

        val headerScrollView =
            filterView?.findViewById<View>(R.id.filterHeaderScrollView)
        headerScrollView.gone()

        val headerTextView = filterView?.findViewById<TextView>(R.id.narrowByContentHeaderTV)
        when {
            reviewTestViewModel.isAnswerStatusListVisible -> {
                filterByModeListView.visible()
                filterByQuestionTypeListView.gone()
                if (reviewTestViewModel.isNgn) {
                    headerTextView?.text = resources.getString(R.string.answer_status)
                }
            }
            reviewTestViewModel.isQuestionTypeListVisible -> {
                filterByModeListView.gone()
                filterByQuestionTypeListView.visible()
                headerTextView?.text = resources.getString(R.string.question_type)
            }
        }
    }

    /**
     * Back closes the sheet when the header list is showing, otherwise returns from an option list
     * to the header list.
     */
    private fun onBackPressInsideFilterPopup() {
        reviewTestViewModel.isAnswerStatusListVisible =false
        reviewTestViewModel.isQuestionTypeListVisible = false

        val headerScrollView =
            filterView?.findViewById<View>(R.id.filterHeaderScrollView)
        if (headerScrollView != null && headerScrollView.visibility == View.VISIBLE) {
            closeFilterView()
        } else {
            filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
            filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()
        }
    }

    /**
     * Greys out and disables the test analysis entry and its score-bar labels in the filter sheet.
     */
    private fun dimTestAnalysisSection() {
        val view = filterView ?: return
        val color = ResourcesCompat.getColor(resources, R.color.show_hide_answer_border, null)
        view.findViewById<TextView>(R.id.testAnalysisTV).apply {
            isEnabled = false
            setTextColor(color)
        }
        view.findViewById<TextView>(R.id.scorBarHeaderTv).setTextColor(color)
        view.findViewById<TextView>(R.id.scorBarSelectedStringTV).setTextColor(color)
        view.findViewById<TextView>(R.id.scorBarRightArrowTV).setTextColor(color)
    }

    private fun applyReviewFilters() {
        // Skipped on an exam sim's All tab, which has no current record; testlet tabs and single
        // tests are refiltered.
        if (!reviewTestViewModel.isCpaExamSim || reviewTestViewModel.examSimSelectedTabPosition != 0) {
            filterQuestionList()
        }
    }

    private fun populateNarrowByMap(narrowByLabelArr: List<QbankEnumsKotlin.QuestionMode>?) {
        // Each listed mode starts checked; a null list leaves an empty map.
        reviewTestViewModel.userSelectedNarrowByMap = mutableMapOf()
        narrowByLabelArr?.forEach { questionMode ->
            val narrowBy = NarrowByKotlin(
                questionMode.questionModeId,
                questionMode.questionModeDesc,
                true
            )
            reviewTestViewModel.userSelectedNarrowByMap?.put(questionMode, narrowBy)
        }
    }

    private fun populateNarrowByQuestionTypeMap(narrowByNgnSimQuestionTypeLabelArr: List<QbankEnumsKotlin.QuestionTypeForCreateTest>?) {
        // A null or empty list leaves the existing map untouched. TYPE_6 is labelled with the ngn
        // string, the other types with their own description, and every type starts checked.
        if (!narrowByNgnSimQuestionTypeLabelArr.isNullOrEmpty()) {
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = mutableMapOf()
            for (i in narrowByNgnSimQuestionTypeLabelArr.indices) {
                val questionTypeDesc = if (narrowByNgnSimQuestionTypeLabelArr[i].questionTypeId ==
                    QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6.questionTypeId) {
                    resources.getString(R.string.ngn)
                } else {
                    narrowByNgnSimQuestionTypeLabelArr[i].mcqOrTbsTypeDesc
                }
                val narrowBy = NarrowByKotlin(
                    narrowByNgnSimQuestionTypeLabelArr[i].questionTypeId,
                    questionTypeDesc,
                    true
                )
                reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap
                    ?.put(narrowByNgnSimQuestionTypeLabelArr[i], narrowBy)
            }
        }
    }

    private fun markUserRatingErrorFoundPostProcessing() {
        // Both flags are cleared before showing the popup, so later results do not offer it again
        // while the application holds these values. The popup appears only when no other custom
        // popup is showing, and its buttons are told apart by their lowercase tags.
        qbankApplication?.subscription?.isEligibleToRate = false
        qbankApplication?.isAppRatingFlagEnabled = false
        val fragmentManager = getValidFragmentManager()
        if (fragmentManager != null && !fragmentManager.isCustomPopupAlreadyShowing()) {

            val appName = requireActivity().getAppName()
            val args = bundleOf(
                "appName" to appName
            )
            val appRatingFragment = CustomPopupWindowFragment().apply {
                showsDialog = false
                setDialogKey(1)
                arguments = args
                setClickListener(View.OnClickListener listener@{
                    if (it == null) {
                        return@listener
                    }

                    when (it.tag.toString().lowercase(Locale.getDefault())) {
                        "cancel_rate" -> {
                            dismiss()
                        }
                        "rate_feedback" -> {
                            view?.findViewById<View>(R.id.ratingLayout).gone()
                            view?.findViewById<View>(R.id.userFeedbackParentLayout).visible()
                        }
                        "rate_app" -> {
                            // Opens the store page for this app's package in a new document
                            // without history; without a package manager a toast is shown instead.
                            if (context?.packageManager != null) {
                                val packageName = context?.packageName
                                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                                val playStoreAppIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    )
                                }
                                context?.startActivity(playStoreAppIntent)
                            } else {
                                context?.longToast("No play store or browser app")
                            }
                            dismiss()
                        }
                        "rate_usr_feedback" -> {
                            // The feedback text is read from the popup's edit field before the
                            // popup is dismissed.
                            submitUserFeedback(
                                view?.findViewById<EditText>(R.id.userFeedbackEditTxt)?.text.toString()
                            )
                            dismiss()
                        }
                        "cancel_usr_feedback" -> {
                            dismiss()
                        }
                        else -> {
                        }
                    }
                })
            }
            appRatingFragment.show(requireActivity().getValidFragmentManager())
        }
    }

    /**
     * For NGN, the answer-status label replaces the test result title and the selected-value text
     * is moved to the start of its row.
     */
    private fun setFilterViewForNgn() {
        (filterView?.findViewById<View>(R.id.testResultTV) as? TextView)?.text =
            resources.getString(R.string.answer_status)

        filterView?.findViewById<View>(R.id.narrowByHeaderTv).gone()

        val narrowBySelectedStringView = filterView?.findViewById<TextView>(R.id.narrowBySelectedStringTV)
        val params = narrowBySelectedStringView?.layoutParams
                as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        narrowBySelectedStringView?.layoutParams = params
    }

    private fun submitUserFeedback(usrFeedback: String) {
        // Feedback, first name and user name are HTML-encoded before the ticket request; a missing
        // user id is sent as 0. The thank-you dialog is shown right away, without waiting for the
        // request.
        val encodedUserFeedback = CommonUtils.encodeHTML(usrFeedback)
        val firstName = CommonUtils.encodeHTML(qbankApplication?.userInfo?.firstName)
        val email = CommonUtils.encodeHTML(qbankApplication?.userInfo?.username)
        reviewTestViewModel.createTicket(
            qbankApplication?.userInfo?.userId ?: 0,
            firstName,
            email,
            "",
            resources.getString(R.string.usr_review_feedback_text),
            encodedUserFeedback,
            reviewTestViewModel.topLevelProduct?.topLevelProductId.orZero()
        )
        context.showAlertDialog(
            "",
            resources.getString(R.string.thank_you_feedback_message),
            positiveLabel = resources.getString(R.string.ok)
        )
    }

    private fun selectTestletTab(testletNumber: Int) {
        // An index at or past the tab count is ignored.
        val tabCount = examSimTestletTabLayout?.tabCount.orZero()
        if (examSimTestletTabLayout != null && testletNumber < tabCount) {
            examSimTestletTabLayout?.getTabAt(testletNumber)?.select()
        }
    }

    /**
     * Exposes the selected exam-sim tab held in the view model.
     */
    val examSimTestletsSelectedTabPosition: Int get() {
        return reviewTestViewModel.examSimSelectedTabPosition
    }

    val examSimTestId: IntArray get() {
        // One slot more than the testlet records. Map keys are testlet tab positions starting at
        // 1, so key k fills slot k and slot 0 (the All tab) stays 0; a key past the end is
        // dropped. For example, {1→11, 2→22} gives the result [0, 11, 22].
        val testRecordIdArray = IntArray((reviewTestViewModel.examDetails?.testRecordDetailsListMap?.size ?: 0) + 1)
        reviewTestViewModel.examDetails?.testRecordDetailsListMap?.forEach {
            if (it.key < testRecordIdArray.size) {
                testRecordIdArray[it.key] = it.value.testRecordId
            }
        }
        return testRecordIdArray
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialogs are dismissed so they do not outlive the fragment.
        alertDialog?.dismiss()
        levelOfPreparednessDialog?.dismiss()
    }
}
