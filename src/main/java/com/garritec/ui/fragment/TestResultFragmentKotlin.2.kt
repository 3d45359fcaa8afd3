package com.garritec.ui.fragment

import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.TestResultFragmentBinding
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var testResultFragmentBinding: TestResultFragmentBinding
    private var fixedHeader: TableLayout? = null
    private var scrollableHeader: TableLayout? = null
    private var fixedColumn: TableLayout? = null
    private var scrollablePart: TableLayout? = null
    private var scrollViewC: ScrollView? = null
    private var scrollViewD: ScrollView? = null
    private var horizontalScrollViewB: HorizontalScrollView? = null
    private var horizontalScrollViewD: HorizontalScrollView? = null
    
    /**
     * Both maps are keyed by questionIndex and must hold a row for the same index; expand-all
     * skips any question missing from either map.
     */
    val fixedColumnViewMap: MutableMap<Int, View> = HashMap()
    val scrollableColumnViewMap: MutableMap<Int, View> = HashMap()

    private var qbankApplication: QbankApplication? = null
    /*
     Display table head
     */
    private fun displayHeaders() {
        // Fixed Column Table Header
        val resultsHeaderLayout = testResultFragmentBinding.testResultScrollview
        fixedHeader =
            resultsHeaderLayout.findViewById(R.id.fixed_column_header)
        val fixedHeaderView =
            getSubListHeaderView(
                reviewTestViewModel.testResultHeaderMap,
                true
            )
        fixedHeader?.addView(fixedHeaderView)
        val expandAllButton =
            fixedHeaderView.findViewById<CustomTextView>(R.id.expandCollapseButton)
        val allQuestions: List<Question>? = reviewTestViewModel.questionList
        expandAllButton?.setOnClickListener { // If every row is already expanded while the button still shows the plus icon,
            // only switch the button to minus so that the next click collapses all rows.
            if (isAllRowsExpanded() && expandAllButton.text == this.resources.getString(R.string.fa_plus)) {
                expandAllButton.text = this.resources.getString(R.string.fa_minus)
            } else {
                // The minus icon means rows are currently expanded. A click while minus switches
                // the button to plus and collapses every row; a click while plus expands them.
                val expandAll =
                    expandAllButton.text == this.resources.getString(R.string.fa_minus)
                expandAllButton.text = this.resources.getString(if (expandAll) R.string.fa_plus else R.string.fa_minus)
                // Loop over all questions and expand or collapse them
                for (question in allQuestions.orEmpty()) {
                    val questionFixedPart = fixedColumnViewMap[question.questionIndex]
                    val questionScrollPart = scrollableColumnViewMap[question.questionIndex]
                    // Rows are toggled only when both halves exist, so the fixed and scrollable
                    // parts never disagree.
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
                    // Row visibility follows the button's new text: plus hides both sub-tables,
                    // minus shows them.
                    subListFixedLayout.visibleOrGone(expandAllButton.text != this.resources.getString(R.string.fa_plus))
                    subListScrollableLayout.visibleOrGone(expandAllButton.text != this.resources.getString(R.string.fa_plus))
                    // Every fixed row view must contain expandCollapseButton, or this throws.
                    fixedExpandCollapseButton!!.text =
                        if (expandAllButton.text == this.resources.getString(R.string.fa_plus))
                            this.resources.getString(R.string.fa_plus) else
                            this.resources.getString(R.string.fa_minus)
                    // Collapsed rows get a white background and expanded rows gray, on both halves
                    // so they stay matched.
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

        val valueSmall = TypedValue()
        this.resources.getValue(R.dimen.test_result_fixed_column_dimen, valueSmall, true)

        val valueLarge = TypedValue()
        this.resources.getValue(R.dimen.test_result_scrollview_scrollable_column_dimen, valueLarge, true)

        val root = resultsHeaderLayout as ConstraintLayout
        val set = ConstraintSet()
        set.clone(root)
        // The fixed header and its column share one percent width, and the scrollable header and
        // body share the other, so header cells line up with body cells.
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
            // Here v is horizontalScrollViewD itself, so scrollAmount is its content width minus
            // its viewport width. For example, content 1200 px in an 800 px viewport gives 400,
            // and elevation is raised for scrollX 1 to 400.
            horizontalScrollViewD?.let { horizontal ->
                val scrollAmount = horizontal.getChildAt(0).measuredWidth - v.measuredWidth
                // At the far left (scrollX 0), or past the computed maximum, the fixed column
                // casts no shadow. Otherwise header and column are raised to 8 and 16.
                if (horizontal.scrollX == 0 || horizontal.scrollX > scrollAmount) {
                    fixedHeader?.elevation = 0.0f
                    scrollViewC?.elevation = 0.0f
                } else {
                    fixedHeader?.elevation = 8f
                    scrollViewC?.elevation = 16f
                }
            }
        }
        horizontalScrollViewB?.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            horizontalScrollViewD?.let { horizontal ->
                horizontal.scrollTo(
                    scrollX,
                    0
                )
                // This measures horizontalScrollViewD's content against horizontalScrollViewB's
                // width. The elevation follows horizontalScrollViewD's position after the scrollTo
                // above.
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
     * An empty question list counts as all expanded. A question with no fixed row, or with its
     * sub-table GONE, makes this false. Only the fixed half is checked, and INVISIBLE counts as
     * expanded.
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
        // Headers are cleared too. displayHeaders appends with addView, so running it again
        // without clearing would stack a second header row.
        fixedColumn?.removeAllViews()
        scrollablePart?.removeAllViews()
        fixedHeader?.removeAllViews()
        scrollableHeader?.removeAllViews()
    }

    /**
     * This copies the selected sort header and direction into the criteria before storing it. When
     * the criteria is null, the application is given null.
     */
    private fun setSortByReviewTestCriteria() {
        reviewTestViewModel.reviewTestCriteria?.selectedSortByHeader = reviewTestViewModel.selectedSortByHeader
        reviewTestViewModel.reviewTestCriteria?.setSelectedHeaderInAscendingOrder(reviewTestViewModel.isSelectedHeaderInAscendingOrder)
        qbankApplication?.setReviewTestCriteria(reviewTestViewModel.reviewTestCriteria)
    }

    private fun loadViewmodelEvents() {
        val reviewTestViewmodel = reviewTestViewModel
        reviewTestViewmodel.getTestRecordDetailSuccessEvent.observe(
            viewLifecycleOwner, { unused: Void? ->
                if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
                    reviewTestViewModel.isNgn = true
                }
                initializeTestResultsFragmentViews()
                // The filter is set up only while showViews is true.
                if (reviewTestViewModel.showViews.get())
                    initializeFilter()
            })

        reviewTestViewmodel.exception.observe(viewLifecycleOwner) { customException: CustomException? ->
            val fragmentManager =
                validFragmentManager
            // No dialog is shown without a usable fragment manager or while a custom dialog is
            // already up, so repeated errors don't stack dialogs.
            if (fragmentManager != null && !fragmentManager.isCustomDialogAlreadyShowing()) {
                val dialogFragment = CustomDialogFragment()
                // A null exception or a technical error shows the generic technical-error dialog.
                // Otherwise the exception's own title and message appear with a single Ok button.
                if (customException != null && !customException.isTechnicalError) {
                    dialogFragment.positiveButtonText = "Ok"
                    dialogFragment.title = customException.title
                    dialogFragment.message = customException.message
                    dialogFragment.setDisplayNegativeButton(false)
                } else {
                    dialogFragment.setShowTechnicalErrorDialog(true)
                }
                dialogFragment.show(activity)
            }
        }
        reviewTestViewmodel.markUserRatingSuccessEvent.observe(viewLifecycleOwner) {
            markUserRatingErrorFoundPostProcessing()
        }
        reviewTestViewmodel.getTestSuccessfulEvent.observe(//Get Test Event
            viewLifecycleOwner, { startQuestionId: Int? ->
                if (reviewTestViewModel.generatedTest != null) {
                    // Both the generated test and the record's filtered question list are
                    // required; if either is missing, the user sees error code 4.
                    if (reviewTestViewModel.testRecordDetails?.filteredQuestionList != null) {
                        (activity as? SubscriptionActivity)?.setCurrentFragment("TestResultFragment")
                        if (isAdded) {
                            val generatedTest =
                                reviewTestViewModel.cloneFilteredList(
                                    reviewTestViewModel.testRecordDetails,
                                    reviewTestViewModel.testRecordDetails?.filteredQuestionList,
                                    reviewTestViewModel.generatedTest
                                )
                            // The generated test's filtered list is replaced by a clone built from
                            // the test record's filtered list.
                            reviewTestViewModel.generatedTest?.filteredQuestionList =
                                generatedTest
                            qbankApplication?.generatedTest =
                                reviewTestViewModel.generatedTest
                            // Any pending exam and review criteria on the application are cleared
                            // before the test is launched.
                            qbankApplication?.generateExam = null
                            qbankApplication?.reviewTestCriteria = null
                            // startQuestionId must be non-null here, or this throws.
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
}
