/*
 * Builds the checkbox list for creating a test from one performance division. It picks the child
 * divisions of the chosen subject or system and counts the questions each offers under the
 * selected question modes, type and source. It then writes the user's picks back into the test
 * criteria. getDivisionMap drops children with no questions and puts a Select All row at key 0, so
 * the rows sit at contiguous keys 0..n, which selectCheckboxClick relies on. Callers must set
 * qbankId, createTestCriteria, performanceDiv and subjectDivisionSelectionCountMap before calling
 * the methods that read them.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SystemIdsWithTopicIds;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CreateTestSubjectsForPerformanceViewModel extends BaseViewModelKotlin {

    /**
     * Application context rather than an activity, so holding it in a view model does not pin a
     * destroyed screen; it is used only to read the division labels.
     */
    private final Context context;
    public boolean isTablet;
    public int qbankId;
    public CreateTestCriteria createTestCriteria;
    public PerformanceDiv performanceDiv;
    public List<PerformanceDiv> performanceDivSubList;
    public Map<Integer, DivisionSelectionCount> subjectDivisionSelectionCountMap;
    /**
     * Defaults to subjects; decides which child list setSubListForSelectedCategory picks and which
     * criteria fields setSuperDivisionSelectedIds fills.
     */
    public int divCategory = QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId();
    /**
     * Set to true after each checkbox change so the list redraws once per change.
     */
    public SingleLiveEvent<Boolean> updateRecyclerView = new SingleLiveEvent<>();
    public ObservableBoolean showErrorMessage = new ObservableBoolean(false);
    /**
     * Reused across calls; setSuperDivisionSelectedIds empties it first so ids never carry over
     * from an earlier selection.
     */
    public StringBuilder superDivSelectedIds = new StringBuilder();
    public boolean shouldEnableNextButton = false;
    public boolean isFirstTimeLoad = true;
    /**
     * Null means no source filter; it is only consulted when selectedQuestionType is also set.
     */
    public QbankEnums.QuestionSource selectedQuestionSource;
    /**
     * In systems mode, true forces the super division list and the systems label even when the
     * division has topics.
     */
    public boolean isSubjectViewOn = false;


    public CreateTestSubjectsForPerformanceViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * Set the sub list for selected performance division.
     * @param performanceDiv Performance division object.
     */
    public void setSubListForSelectedCategory(PerformanceDiv performanceDiv){
        // Subjects mode only switches lists when divList has entries; with an empty or null
        // divList, or any other category, performanceDivSubList keeps its previous value.
        if(divCategory == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId() && !CommonUtils.isNullOrEmpty(performanceDiv.getDivList())){
            performanceDivSubList = performanceDiv.getDivList();

        } else if(divCategory == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()){

            // Topics win over the super division list unless the subject view is on.
            if(!CommonUtils.isNullOrEmpty(performanceDiv.getTopics()) && !isSubjectViewOn) {
                performanceDivSubList = performanceDiv.getTopics();
            } else {
                performanceDivSubList = performanceDiv.getSuperDivList();
            }
        }
    }

    /**
     * Get the division category i.e. Subjects or Systems based on division id
     * @param divisionId Division type id
     * @return Division category i.e Subjects or Systems
     * @see CommonUtils#getDivisionText
     */
    public String getDivisionCategory(int divisionId) {
        // Index 1 holds the subjects label and index 0 the systems label; qbankId must already be
        // set through initializeValues.
        String[] newSystemLabels = CommonUtils.getDivisionText(context, qbankId, true);
        if(divisionId == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
            return newSystemLabels[1];
        } else if(divisionId == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
            // Same test as setSubListForSelectedCategory, so the heading matches the list shown;
            // performanceDiv must be non-null on this path.
            if(!CommonUtils.isNullOrEmpty(performanceDiv.getTopics())  && !isSubjectViewOn) {
                return "Categories";
            } else {
                return newSystemLabels[0];
            }
        } else  {
            // Any other division type yields an empty heading.
            return "";
        }
    }

    /*
     *Map list for drawing recyclerview
     * */
    public Map<Integer, DivisionSelectionCount> getDivisionMap(List<PerformanceDiv> divisionSubList) {
        // Loads the chosen modes into questionModeMap first, because getDistinctCount reads it for
        // every child below.
        getQuestionPoolList();
        Map<Integer, DivisionSelectionCount> divisionObjMap = new LinkedHashMap<>();
        DivisionSelectionCount divisionSelectionCountObj;
        // count is the next free key; starting at 1 leaves key 0 for Select All.
        int totalRecordCount,count = 1;

        //creating the object for select all checkbox
        divisionObjMap.put(0, new DivisionSelectionCount(0, "Select All", 0,0, false,0));

        if (!CommonUtils.isNullOrEmpty(divisionSubList)) {
            for (int i = 0; i < divisionSubList.size(); i++) {
                if(divisionSubList.get(i) != null)
                {
                    totalRecordCount = getDistinctCount(divisionSubList.get(i));
                    // Children with no questions are skipped without taking a key, so keys stay
                    // contiguous: counts 5, 0, 3 become keys 1 and 2.
                    if(totalRecordCount > 0) {
                        divisionSelectionCountObj = new DivisionSelectionCount(divisionSubList.get(i).getDivId(),divisionSubList.get(i).getDivName(), totalRecordCount, 0, false,count);
                        divisionObjMap.put(count, divisionSelectionCountObj);
                        count++;
                    }
                }
            }
        }

        // Key 0 was just put, so this always runs; the sum includes key 0's own count, still 0, so
        // rows of 5 and 3 give Select All a count of 8.
        if (divisionObjMap.get(0) != null) {
            int totalcount = 0;
            for (DivisionSelectionCount divisionSelectionCount : divisionObjMap.values()) {
                totalcount = totalcount + divisionSelectionCount.getQuestionCount();
            }
            divisionObjMap.get(0).setQuestionCount(totalcount);
        }

        return divisionObjMap;
    }

    /**
     * Handle select all subject scenario
     * @param key Key of subject division selection map
     * @param changedValue Boolean Value
     */
    public void selectCheckboxClick(int key, boolean changedValue)
    {
        // A null or empty map makes the click a no-op with no redraw.
        if(!CommonUtils.isNullOrEmpty(subjectDivisionSelectionCountMap)) {
            if(key == 0)
            {
                // Uses each position as a key, which reaches every row only when keys run 0..n
                // with no gaps, as getDivisionMap builds them.
                for(int i = 0; i < subjectDivisionSelectionCountMap.size(); i++)
                {
                    if(subjectDivisionSelectionCountMap.get(i) != null)
                        subjectDivisionSelectionCountMap.get(i).setChecked(changedValue);
                }
                updateRecyclerView.setValue(true);
            } else {
                // key must be present in the map; only that one row changes before Select All is
                // re-evaluated.
                subjectDivisionSelectionCountMap.get(key).setChecked(changedValue);

                boolean allChecked = true;

                // The first unchecked row clears Select All and stops the scan; e.g. with rows
                // 1..3 all checked, unchecking row 2 clears key 0.
                for(int i = 1; i < subjectDivisionSelectionCountMap.size(); i++)
                {
                    if(subjectDivisionSelectionCountMap.get(i) != null && !subjectDivisionSelectionCountMap.get(i).getChecked()){
                        allChecked = false;
                        if(subjectDivisionSelectionCountMap.get(0).getChecked()) {
                            subjectDivisionSelectionCountMap.get(0).setChecked(false);
                        }
                        break;
                    }

                }

                // Reached only when every row from 1 on is checked, so checking the last unchecked
                // row ticks Select All as well.
                if(allChecked) {
                    subjectDivisionSelectionCountMap.get(0).setChecked(true);
                }
                updateRecyclerView.setValue(true);
            }
        }

    }

    /**
     * Logic to enable next button
     * @return Boolean if next button enabled or not
     */
    public boolean shouldEnableNextButton()
    {
        // Returns true as soon as any row, Select All included, is checked; an empty map gives
        // false, and the map must be non-null.
        boolean shouldEnable = false;
        for(Map.Entry<Integer, DivisionSelectionCount> entry: subjectDivisionSelectionCountMap.entrySet()){
            if(entry.getKey() == 0 && entry.getValue().getChecked()){
                shouldEnable = true;
                break;
            } else if(entry.getValue().getChecked()) {
                shouldEnable = true;
                break;
            }
        }

        return shouldEnable;
    }

    public void setSuperDivisionSelectedIds()
    {
        // Cleared first because the builder is a field kept between calls.
        superDivSelectedIds.setLength(0);
        for(Map.Entry<Integer, DivisionSelectionCount> entry: subjectDivisionSelectionCountMap.entrySet()){
            // Key 0 is skipped since Select All carries no id of its own; checked ids join in map
            // order, e.g. ids 12 and 15 give "12,15".
            if(entry.getKey() != 0 && entry.getValue().getChecked()){
                if(superDivSelectedIds.length() != 0)
                    superDivSelectedIds.append(",");
                superDivSelectedIds.append(entry.getValue().getId());
            }
        }
        // In subjects mode the current division is the parent, stored as the super ids, and the
        // checked children become the sub ids; the map goes into the system selection map slot.
        if(divCategory == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
            createTestCriteria.setSystemDivisionSelectionCountMap(subjectDivisionSelectionCountMap);
            createTestCriteria.setSuperDivSeletedIds(String.valueOf(performanceDiv.getDivId()));
            createTestCriteria.setSubDivSeletedIds(superDivSelectedIds.toString());

        }
         else if(divCategory == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
             // In systems mode the roles flip: the current division id goes into the sub ids and
             // the map into the subject selection map slot.
             createTestCriteria.setSubjectDivisionSelectionCountMap(subjectDivisionSelectionCountMap);
             //this will be a subject id
             createTestCriteria.setSubDivSeletedIds(String.valueOf(performanceDiv.getDivId()));

             // When topics were listed, the checked ids are topic ids, so they are paired with
             // this division's id in a one-element SystemIdsWithTopicIds list instead of being
             // stored as super ids.
             if(!CommonUtils.isNullOrEmpty(performanceDiv.getTopics()) && !isSubjectViewOn) {
                 SystemIdsWithTopicIds systemIdsWithTopicIds = new SystemIdsWithTopicIds(String.valueOf(performanceDiv.getDivId()), superDivSelectedIds.toString());
                 List<SystemIdsWithTopicIds> systemIdsWithTopicIdsList = new ArrayList<>();
                 systemIdsWithTopicIdsList.add(systemIdsWithTopicIds);
                 createTestCriteria.setSystemIdsWithTopicIdsList(systemIdsWithTopicIdsList);
             } else {
                 //these will be topic or system ids
                 createTestCriteria.setSuperDivSeletedIds(superDivSelectedIds.toString());
             }
        }

    }
     /**
      * Question mode id to mode, filled from the criteria by getQuestionPoolList and checked by
      * getDistinctCount through containsKey.
      */
     public Map<Integer, QbankEnums.QuestionMode> questionModeMap = new HashMap<>();

    /**
     * this method will set the question modes for the current test
     */
    private void getQuestionPoolList()
    {
        // Mode ids must be comma-separated integers, such as "1,3", giving keys 1 and 3; a token
        // that is not a number makes parseInt throw NumberFormatException.
        String[] questionModes = createTestCriteria.getQuestionModeIds().split(",");
        for (String questionMode : questionModes) {
            questionModeMap.put(Integer.parseInt(questionMode), QbankEnums.QuestionMode.getByQuestionModeId(Integer.parseInt(questionMode)));
        }
    }

    /**
     * Get distinct counts according to question type & source
     * @param performanceDiv Division Object
     * @return Total Question Count
     */
    private int getDistinctCount(PerformanceDiv performanceDiv)
    {
        // Correct, incorrect and omitted each add their count only when that mode is in
        // questionModeMap, so the result is the sum over the chosen modes.
        int totalCount  = 0;
        //calculating total count
        if(questionModeMap.containsKey(QbankEnums.QuestionMode.CORRECT.getQuestionModeId())) {
            // With a type chosen, counts come from the per-type breakdown, and they go through the
            // source rules only when a source is chosen too.
            if(selectedQuestionType != null) {
                if(selectedQuestionSource != null) {
                    totalCount += getQuestionTypeDistinctCountFromQuestionSource(QbankEnums.QuestionMode.CORRECT, performanceDiv);
                } else {
                    totalCount += questionTypeDistinctCount(selectedQuestionType, QbankEnums.QuestionMode.CORRECT, performanceDiv);
                }
            } else {
                // Without a type, the division's overall counts are used, and only positive ones
                // are added; e.g. correct 4 and omitted 2 with both modes chosen gives 6.
                if(performanceDiv.getDistinctCorrectCount() > 0) {
                    totalCount += performanceDiv.getDistinctCorrectCount();
                }
            }
        }
        if(questionModeMap.containsKey(QbankEnums.QuestionMode.INCORRECT.getQuestionModeId())) {
            if(selectedQuestionType != null) {
                if(selectedQuestionSource != null) {
                    totalCount += getQuestionTypeDistinctCountFromQuestionSource(QbankEnums.QuestionMode.INCORRECT, performanceDiv);
                } else {
                    totalCount += questionTypeDistinctCount(selectedQuestionType, QbankEnums.QuestionMode.INCORRECT, performanceDiv);
                }
            } else {
                if(performanceDiv.getDistinctIncorrectCount() > 0) {
                    totalCount += performanceDiv.getDistinctIncorrectCount();
                }
            }
        }
        if(questionModeMap.containsKey(QbankEnums.QuestionMode.OMITTED.getQuestionModeId())) {

            if(selectedQuestionType != null) {
                if(selectedQuestionSource != null) {
                    totalCount += getQuestionTypeDistinctCountFromQuestionSource(QbankEnums.QuestionMode.OMITTED, performanceDiv);
                } else {
                    totalCount += questionTypeDistinctCount(selectedQuestionType, QbankEnums.QuestionMode.OMITTED, performanceDiv);
                }
            } else {
                if(performanceDiv.getDistinctOmittedCount() > 0) {
                    totalCount += performanceDiv.getDistinctOmittedCount();
                }
            }
        }
        return totalCount;
    }

     /**
     * get question type & source based distinct count
     * @param questionMode incorrect, correct & omitted count
      * @param performanceDiv Division Object
     */
    private int getQuestionTypeDistinctCountFromQuestionSource(QbankEnums.QuestionMode questionMode, PerformanceDiv performanceDiv)
    {
        int totalCount = 0;

        // ALL merges a type with its AICPA pair: TYPE_1 adds TYPE_1 and TYPE_1_AICPA, and any
        // other selected type counts TYPE_2 plus TYPE_2_AICPA.
        if(selectedQuestionSource == QbankEnums.QuestionSource.ALL)
        {
            if(selectedQuestionType == QbankEnums.QuestionTypeForCreateTest.TYPE_1){
                totalCount += questionTypeDistinctCount(QbankEnums.QuestionTypeForCreateTest.TYPE_1, questionMode, performanceDiv);
                totalCount += questionTypeDistinctCount(QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA, questionMode, performanceDiv);
            } else {
                totalCount += questionTypeDistinctCount(QbankEnums.QuestionTypeForCreateTest.TYPE_2, questionMode, performanceDiv);
                totalCount += questionTypeDistinctCount(QbankEnums.QuestionTypeForCreateTest.TYPE_2_AICPA, questionMode, performanceDiv);
            }
        } else {
            if(selectedQuestionSource == QbankEnums.QuestionSource.AICPA){
                // AICPA maps TYPE_1 to TYPE_1_AICPA and every other selected type to TYPE_2_AICPA.
                QbankEnums.QuestionTypeForCreateTest questionType = selectedQuestionType == QbankEnums.QuestionTypeForCreateTest.TYPE_1 ? QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA : QbankEnums.QuestionTypeForCreateTest.TYPE_2_AICPA;
                totalCount += questionTypeDistinctCount(questionType, questionMode, performanceDiv);
            } else {
                // Any other source counts the selected type as it is.
                totalCount += questionTypeDistinctCount(selectedQuestionType, questionMode, performanceDiv);
            }
        }
        return totalCount;
    }

    /**
     * Based on question type returns the distinct CIO count
     * @param questionTypeCreateTest Question Type MCQ TBS CC
     * @param questionMode Incorrect/Correct/Omitted
     * @param performanceDiv Division Object
     */
    private int questionTypeDistinctCount(QbankEnums.QuestionTypeForCreateTest questionTypeCreateTest, QbankEnums.QuestionMode questionMode, PerformanceDiv performanceDiv)
    {
        // Types are matched by id, and each one reads a single DistinctCount breakdown of the
        // division; types not listed here count as 0.
        if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_1.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getMcq(), questionMode);
        } else if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_2.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getTbs(), questionMode);
        } else if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_3.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getWc(), questionMode);
        } else if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_4.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getTbsNoResearch(), questionMode);
        } else if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getMcqAicpa(), questionMode);
        } else if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_2_AICPA.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getTbsAicpa(), questionMode);
        } else if(questionTypeCreateTest.getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_7.getQuestionTypeId()) {
            return getDistinctCountByQuestionPoolType(performanceDiv.getSetBased(), questionMode);
        } else {
            return 0;
        }
    }

    /**
     * Returns the CIO count based on question status.
     * @param distinctCount Distinct Count object
     * @param questionMode Incorrect/Correct/Omitted
     * @return Distinct Count value.
     */
    private int getDistinctCountByQuestionPoolType(DistinctCount distinctCount, QbankEnums.QuestionMode questionMode)
    {
        // A missing breakdown or mode yields 0, so absent data adds nothing to the sum.
        if(questionMode != null && distinctCount != null) {
            if(questionMode == QbankEnums.QuestionMode.CORRECT){
                return distinctCount.getDistinctCorrectCount();
            } else if(questionMode == QbankEnums.QuestionMode.INCORRECT){
                return distinctCount.getDistinctIncorrectCount();
            } else if(questionMode == QbankEnums.QuestionMode.OMITTED){
                return distinctCount.getDistinctOmittedCount();
            }
        }
        return 0;
    }

    /**
     * Null means no type filter, so getDistinctCount falls back to the division's overall counts.
     */
    public QbankEnums.QuestionTypeForCreateTest selectedQuestionType;

    /**
     * Must run before getDivisionCategory, which passes qbankId when reading the labels.
     */
    public void initializeValues(int qbankId) {
        this.qbankId = qbankId;
    }

}
