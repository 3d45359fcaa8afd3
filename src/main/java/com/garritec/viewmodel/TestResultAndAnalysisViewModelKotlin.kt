/*
 * Holds screen state for a test result and analysis view and builds its toolbar title.
 * clearViewmodel resets the exam-sim, tab, name and test-type fields but leaves testId, formId and
 * the source-screen flags as they are.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.R

class TestResultAndAnalysisViewModelKotlin : BaseViewModelKotlin() {

    var isFromStudyPlanner = false
    var currentSelectedTab = 0
    var isFromThemisDashboardScreen = false
    private var selectedTestTypeId = 0
    var isFromDashboard: Boolean = false
    var testName: String? = null
    var assessmentName: String? = null
    var formId: Int = 0
    var testId: Int = 0;
    var isCPAExamSim = false
    var examSimTestletsSelectedTab = 0
    var examSimTestIds: IntArray? = null
    var isFromAssessmentScreen = false
    var showNeedsGradingBanner = false

    /**
     * An exam sim or a test without a name is titled by testId, otherwise by testName; with a null
     * context the raw id or name is returned unformatted.
     */
    fun getToolbarTitle(context: Context?): String {
        return if (isCPAExamSim || testName.isNullOrEmpty()) {
            return context?.getString(R.string.test_id_toolbar, testId.toString()) ?: testId.toString()
        } else context?.getString(R.string.test_name_toolbar, testName) ?: testName.toString()
    }

    fun clearViewmodel() {
        examSimTestIds = null
        isCPAExamSim = false
        examSimTestletsSelectedTab = 0
        currentSelectedTab = 0
        testName = null
        selectedTestTypeId = 0
    }
}
