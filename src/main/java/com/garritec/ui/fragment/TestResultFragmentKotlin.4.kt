package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.ExamDetailsKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.TestResultFragmentBinding
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var testResultFragmentBinding: TestResultFragmentBinding
    private var qbankApplication: QbankApplication? = null
    private var alertDialog: AlertDialog? = null
    private var filterView: View? = null
    private var analysisBtn: View? = null

    private fun initializeAllTabLayout() {
        val examDetails: ExamDetailsKotlin? = getReviewTestViewModel().getExamDetails()
        // A missing exam or testlet map counts as zero testlets.
        var noOfTestlets = examDetails?.testRecordDetailsListMap?.size.orZero()
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet1)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet2)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet3)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet4)?.setOnClickListener(this)
        testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<CustomTextView?>(R.id.testlet5)?.setOnClickListener(this)
        // Hide the testlet buttons beyond the number of testlets in the exam
        for (AllTestlet in noOfTestlets until 5) {
            // Child indexes map to testlet buttons 1 to 5 in grid order. With 3 testlets, children
            // 3 and 4 are hidden. With 5 or more, nothing is hidden. With none, all five are
            // hidden.
            testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById<GridLayout>(R.id.testletButtonGridLayout).getChildAt(AllTestlet).gone()
        }
    }

    private fun setTestScores(yourScoreVal: Int?, averageScoreVal: Int?) {
        testResultFragmentBinding.scoredMaxPointsLayout.gone()
        testResultFragmentBinding.examSimScoreLayout.visible()
        // A score of 72 shows as "72%".
        testResultFragmentBinding.yourScorePercentageTV.text = String.format("%d%s", yourScoreVal, "%")
        testResultFragmentBinding.averageScorePercentageTV.text = String.format("%d%s", averageScoreVal, "%")
    }

    private fun initializeExamSimViews() {
        // This label list must be set before buildUserSelectedNarrowByMap reads it.
        getReviewTestViewModel().setNarrowByLabelArr(listOf(QuestionMode.ALL,
            QuestionMode.CORRECT,
            QuestionMode.INCORRECT,
            QuestionMode.OMITTED, QuestionMode.MARKED))
        getReviewTestViewModel().setSystemAllowed(false)
        buildUserSelectedNarrowByMap()

        showHideAnalysisButton()
        reviewNarrowBy()
        filterView?.let { if (getReviewTestViewModel().isFilterViewOpened) showHideFilterMenu(false) }
    }

    private fun initializeViewsForIndividualTest() {
        if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            testResultFragmentBinding.scoredMaxPointsLayout.visible()
        } else {
            testResultFragmentBinding.examSimScoreLayout.visible()
        }
        if (CommonUtils.showPointsScored(getReviewTestViewModel().isNgn, getReviewTestViewModel().getTopLevelProduct())) {
            filterView?.findViewById<LinearLayout?>(R.id.testAnalysisFilterlayout)?.visibleOrGone(!getReviewTestViewModel().isNgn)
            filterView?.findViewById<LinearLayout?>(R.id.questionTypeFilterlayout)?.visibleOrGone(getReviewTestViewModel().isNgn)
            // This must come before buildUserSelectedNarrowByMap below, which fills default
            // selections from this list.
            getReviewTestViewModel().setNarrowByNgnSimQuestionTypeLabelArr(listOf(QuestionTypeForCreateTest.TYPE_0, QuestionTypeForCreateTest.TYPE_5, QuestionTypeForCreateTest.TYPE_6))
            testResultFragmentBinding.yourScoreTextTV.text = String.format(resources.getString(R.string.ngn_sim_scored_points), getReviewTestViewModel().getTestRecordDetails()?.weightScored, getReviewTestViewModel().getTestRecordDetails()?.totalWeight)
            if (qbankApplication?.subscription?.isSim == false) {
                testResultFragmentBinding.averageScoreLayout.gone()
            }
            if (getReviewTestViewModel().isNgn) {
                setFilterViewForNgn()
            }
        }

        setTestScores(getReviewTestViewModel().getTestRecordDetails()?.score, getReviewTestViewModel().getTestRecordDetails()?.averageScore)
        // This must come before buildUserSelectedNarrowByMap, which reads this list to build
        // defaults.
        getReviewTestViewModel().setNarrowByLabelArr(listOf(QuestionMode.ALL,
            QuestionMode.CORRECT,
            QuestionMode.INCORRECT,
            QuestionMode.OMITTED, QuestionMode.MARKED))
        buildUserSelectedNarrowByMap()
        // When showSystems is missing, the systems filter stays off.
        getReviewTestViewModel().setSystemAllowed(getReviewTestViewModel().getTestRecordDetails()?.showSystems ?: false)
        showHideAnalysisButton()
        // alertDialog is never set back to null here, so the score alert opens at most once per
        // fragment instance, even if the ended flag is still set.
        if (getReviewTestViewModel().isNclexSimTestEnded && alertDialog == null) {
            showScoreAlert()
        }
        // A missing score counts as 0.
        val score = getReviewTestViewModel().getTestRecordDetails()?.score.orZero()
        if (qbankApplication?.subscription?.isEligibleToRate == true) {
            // The rating prompt needs all three conditions: eligibility, a score at or above the
            // product threshold, and the rating flag.
            if (score >= CommonUtils.getTopLevelProductRatingPercent(requireActivity())) {
                if (qbankApplication?.isAppRatingFlagEnabled == true) {
                    showAlertForAppRating()
                }
            }
        }
        reviewNarrowBy()
        if (getReviewTestViewModel().isNgn) {
            reviewNarrowByNgnQuestionType()
        }
        filterQuestionList()
        filterView?.let { if (getReviewTestViewModel().isFilterViewOpened) showHideFilterMenu(false) }
    }

    private fun buildUserSelectedNarrowByMap() {
        // An existing selection is kept. Otherwise the selection saved in the application wins,
        // and defaults are built only when both are empty.
        if (getReviewTestViewModel().getUserSelectedNarrowByMap().isNullOrEmpty()) {
            if (qbankApplication?.reviewTestCriteria?.selectedNarrowByMap.isNullOrEmpty()) {
                populateNarrowByMap(getReviewTestViewModel().getNarrowByLabelArr())
            } else {
                // toMutableMap copies the map, so later edits leave the application's criteria
                // untouched.
                getReviewTestViewModel().setUserSelectedNarrowByMap(qbankApplication?.reviewTestCriteria?.selectedNarrowByMap?.toMutableMap())
            }
        }
        if (getReviewTestViewModel().getUserSelectedNgnSimQuestionTypeNarrowByMap().isNullOrEmpty()) {
            if (qbankApplication?.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap.isNullOrEmpty()) {
                populateNarrowByQuestionTypeMap(getReviewTestViewModel().getNarrowByNgnSimQuestionTypeLabelArr())
            } else {
                getReviewTestViewModel().setUserSelectedNgnSimQuestionTypeNarrowByMap(qbankApplication?.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap?.toMutableMap())
            }
        }
    }

    /**
     * The analysis button is shown only for CPA exam sims.
     */
    private fun showHideAnalysisButton() = analysisBtn?.visibleOrGone(getReviewTestViewModel().isCpaExamSim)

    private fun showScoreAlert() {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.alert_chances_of_passing, null)
        val builder = builtAlertdialog()
        builder.setCustomTitle(setDialogHeader(TextView(requireActivity())) as TextView)
        builder.setView(view)
        var width = 0
        // Not cancelable, so the close button is the only way out, and it always clears the ended
        // flags.
        builder.setCancelable(false)
        getNclexScoreReport(view)
        // Tablets use 95% of the screen width in portrait and 80% in landscape. Phones use the
        // full width.
        if (getReviewTestViewModel().isTablet()) {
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
        // The size is set after show(), once the dialog window exists. Before that, the window can
        // still override it.
        alertDialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        view.findViewById<View>(R.id.closeAlert).setOnClickListener{
            // Both the application flag and the view model flag are cleared, so neither one shows
            // the alert again.
            qbankApplication?.isNclexSimTestEnded = false
            getReviewTestViewModel().setNclexSimTestEnded(false)
            alertDialog?.dismiss()
        }
    }

}
