/*
 * Holds a test result screen's selection state in public fields that callers set directly, derives
 * the toolbar title from them, and clearViewmodel resets part of that state.
 */
package com.garritec.viewmodel;

import android.app.Application;

import com.garritec.util.CommonUtils;

public class TestResultAndAnalysisViewModel extends BaseViewModelKotlin {

    public int[] examSimTestIds;
    public int formId = 0;
    public boolean isFromAssessmentScreen;
    public String assessmentName;

    public boolean isCPAExamSim;
    public int testId;
    public int examSimTestletsSelectedTab = 0;

    public String testName;
    public int selectedTestTypeId;
    public int currentSelectedTab = 0;
    public TestResultAndAnalysisViewModel(Application application) {
        super(application);
    }


    /**
     * An exam sim always shows the id even when a name is set; e.g. testId 42 with isCPAExamSim
     * true gives "Test Id: 42".
     */
    public String getToolbarTitle() {
        if ( isCPAExamSim || CommonUtils.isNullOrEmpty(testName) )

            return "Test Id: " + testId;
        else
            return "Test Name: " + testName;
    }
    /**
     * Leaves testId, formId, assessmentName and isFromAssessmentScreen unchanged, so they keep
     * their last values.
     */
    public void clearViewmodel() {
        // Reset the exam-sim and test selection state
        examSimTestIds = null;
        isCPAExamSim = false;
        examSimTestletsSelectedTab = 0;
        currentSelectedTab = 0;
        testName = null;
        selectedTestTypeId = 0;
    }
}
