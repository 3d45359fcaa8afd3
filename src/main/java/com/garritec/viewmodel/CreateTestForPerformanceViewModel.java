/*
 * Holds the state for building a test from one performance division. The division's per-mode
 * distinct counts decide which correct, incorrect and omitted pools start checked, and the user's
 * toggles then update questionPoolSet and the question source set. The results are written into
 * createTestCriteria as test mode, comma-separated mode ids, division ids, question type and
 * source. performanceDiv and createTestCriteria must be assigned before most methods run, and
 * questionSourceSelectedSet before the source methods. Per-source counts come from
 * initializeDistinctCountMapForQuestionSource and are read back by
 * getUpdatedDistinctCountForQuestionSource, using selectedQuestionSource and selectedQuestionType.
 */
package com.garritec.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.PerformanceDiv;
import com.garritec.util.QbankEnums;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreateTestForPerformanceViewModel extends BaseViewModelKotlin {
	/**
	 * Insertion order (CORRECT, INCORRECT, OMITTED from initializeQuestionPoolSet) is the order in
	 * which setQuestionModeIds writes the ids.
	 */
	public LinkedHashMap<QbankEnums.QuestionMode, Boolean> questionPoolSet = new LinkedHashMap<>();
	public PerformanceDiv performanceDiv;
	public CreateTestCriteria createTestCriteria;
	/**
	 * Declared as HashMap but built as LinkedHashMap, so iteration follows the order of entries
	 * copied in initializeDistinctCountMapForQuestionType.
	 */
	public HashMap<QbankEnums.QuestionTypeForCreateTest, DistinctCount> distinctCountMap = new LinkedHashMap<>();
	public int divCategory=0;
	public ObservableBoolean showErrorMessage = new ObservableBoolean(false);
	public boolean isFirstTimeLoad=true;
	public boolean isSubjectViewOn=false;

	public boolean isTablet;

	/**
	 * Holds question source ids and is not created here, so it must be assigned before
	 * updateQuestionSourceSelectedSet or setQuestionSourceCreateTestCriteria run, or they throw a
	 * NullPointerException.
	 */
	public HashSet<Integer> questionSourceSelectedSet;
	public QbankEnums.QuestionSource selectedQuestionSource;

	public boolean hasQuestionSource;
	/**
	 * Used as the inner key in getUpdatedDistinctCountForQuestionSource, where the per-source maps
	 * hold only TYPE_1 and TYPE_2, so any other value yields null there.
	 */
	public QbankEnums.QuestionTypeForCreateTest selectedQuestionType;

	//Mapping to store question source wise distinct count
	public LinkedHashMap<QbankEnums.QuestionSource, Map<QbankEnums.QuestionTypeForCreateTest, DistinctCount>> questionSourceDistinctCountMap = new LinkedHashMap<>();

	public CreateTestForPerformanceViewModel(Application application) {
		super(application);

	}

	/**
	 * On Testmode toggle, update the create test criteria
	 *
	 * @param isTutorChecked
	 * @param isTimedChecked
	 */
	public void testModeSwitchButton(boolean isTutorChecked, boolean isTimedChecked) {
		// Two checkboxes map to four modes, for example tutor checked and timed unchecked gives
		// TUTOR, and both unchecked gives UNTIMED.
		QbankEnums.TestMode testMode;
		if (isTutorChecked && isTimedChecked) {
			testMode = QbankEnums.TestMode.TIMEDTUTOR;
		} else if (isTutorChecked) {
			testMode = QbankEnums.TestMode.TUTOR;
		} else if(isTimedChecked){
			testMode = QbankEnums.TestMode.TIMED;
		} else{
			testMode = QbankEnums.TestMode.UNTIMED;
		}

		createTestCriteria.setTestMode(testMode);

	}

	public void initializeQuestionPoolSet()
	{
		// Clearing first drops entries from an earlier division. With a null performanceDiv the
		// map stays empty, so enableNextButton returns true and setQuestionModeIds writes an empty
		// string.
		questionPoolSet.clear();
		if(performanceDiv != null)
		{
			// A mode starts checked only when it has at least one distinct question. A zero count
			// still adds the key as false, so the user can toggle it later.
			questionPoolSet.put(QbankEnums.QuestionMode.CORRECT, performanceDiv.getDistinctCorrectCount() > 0 ? true : false);
			questionPoolSet.put(QbankEnums.QuestionMode.INCORRECT, performanceDiv.getDistinctIncorrectCount() > 0 ? true : false);
			questionPoolSet.put(QbankEnums.QuestionMode.OMITTED, performanceDiv.getDistinctOmittedCount() > 0 ? true : false);
		}
	}

	public void setQuestionPoolSet(boolean checked, int id)
	{
		// The containsKey guards mean a toggle only changes modes that initializeQuestionPoolSet
		// created, and an id matching no mode is ignored.
		if(id == QbankEnums.QuestionMode.CORRECT.getQuestionModeId())
		{
			if(questionPoolSet.containsKey(QbankEnums.QuestionMode.CORRECT))
				questionPoolSet.put(QbankEnums.QuestionMode.CORRECT, checked);
		}
		else if(id == QbankEnums.QuestionMode.INCORRECT.getQuestionModeId())
		{
			if(questionPoolSet.containsKey(QbankEnums.QuestionMode.INCORRECT))
				questionPoolSet.put(QbankEnums.QuestionMode.INCORRECT, checked);
		}
		else if(id == QbankEnums.QuestionMode.OMITTED.getQuestionModeId())
		{
			if(questionPoolSet.containsKey(QbankEnums.QuestionMode.OMITTED))
				questionPoolSet.put(QbankEnums.QuestionMode.OMITTED, checked);
		}
	}

	/**
	 * Returns false as soon as any pool is checked, and true when none is checked or the map is
	 * empty.
	 */
	public boolean enableNextButton()
	{
		for(Map.Entry<QbankEnums.QuestionMode, Boolean> entry : questionPoolSet.entrySet())
			if(entry.getValue())
				return false;
		return true;
	}

	public void setQuestionModeIds()
	{
		StringBuilder builder = new StringBuilder();
		for(Map.Entry<QbankEnums.QuestionMode, Boolean> entry : questionPoolSet.entrySet())
		{
			if(entry.getValue())
			{
				// A comma goes only between ids, so checking CORRECT and OMITTED gives
				// "<correctId>,<omittedId>".
				if(builder.length() != 0)
					builder.append(",");
				builder.append(entry.getKey().getQuestionModeId());
			}
		}
		createTestCriteria.setQuestionModeIds(builder.toString());
	}

	public void setTestCriteria(){
		// A subjects category stores the division id as the super-division selection and a systems
		// category as the sub-division selection. Any other category leaves the criteria
		// unchanged. performanceDiv must be non-null.
		if(divCategory==QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()){
			createTestCriteria.setSuperDivSeletedIds(String.valueOf(performanceDiv.getDivId()));
		}else if(divCategory==QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()){
			createTestCriteria.setSubDivSeletedIds(String.valueOf(performanceDiv.getDivId()));
		}
	}

	public void initializeDistinctCountMapForQuestionType()
	{
		// performanceDiv must be non-null. A null full map returns early and leaves
		// distinctCountMap as it was.
		Map<QbankEnums.QuestionTypeForCreateTest, DistinctCount> divisionBeanDistinctCount = performanceDiv.getFullDistinctCountMap();
		if(divisionBeanDistinctCount == null)
			return;

		for(QbankEnums.QuestionTypeForCreateTest key: divisionBeanDistinctCount.keySet())
		{
			// Null counts are skipped. Existing keys are overwritten but never removed, so entries
			// from earlier calls persist.
			if(divisionBeanDistinctCount.get(key) != null)
				distinctCountMap.put(key, divisionBeanDistinctCount.get(key));
		}
	}

	public void setCreateTestCriteriaForQuestionType(QbankEnums.QuestionTypeForCreateTest selectedQuestionType, DistinctCount distinctCount, boolean refreshQuestionPoolSet)
	{
		createTestCriteria.setQuestionType(selectedQuestionType);
		// Overwrites the division's counts with those of the chosen type, so that
		// initializeQuestionPoolSet re-derives the preselected pools from that type. distinctCount
		// must be non-null.
		performanceDiv.setDistinctCorrectCount(distinctCount.getDistinctCorrectCount());
		performanceDiv.setDistinctIncorrectCount(distinctCount.getDistinctIncorrectCount());
		performanceDiv.setDistinctOmittedCount(distinctCount.getDistinctOmittedCount());

		if(refreshQuestionPoolSet)
			initializeQuestionPoolSet();
	}

	/**
	 * Entries in questionSourceDistinctCountMap from earlier calls are not cleared, and a null
	 * full map adds nothing.
	 */
	public void initializeDistinctCountMapForQuestionSource() {
		//populate question source distinct count map
		Map<QbankEnums.QuestionTypeForCreateTest, DistinctCount> divisionBeanDistinctCount = performanceDiv.getFullDistinctCountMap();

		if (divisionBeanDistinctCount == null)
			return;

		//For ALL question source type calculate distinct count as Aggregate of UWORLD and AICPA distinct count
		setQuestionSourceDistinctMap(QbankEnums.QuestionSource.ALL,
				mergeDistinctCount(divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_1),
						divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA)),
				mergeDistinctCount(divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_2),
						divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_2_AICPA))
		);

		//Set distinct count for AICPA question source
		setQuestionSourceDistinctMap(QbankEnums.QuestionSource.AICPA,
				divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA),
				divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_2_AICPA)
		);

		//Set distinct count for UWORLD question source
		setQuestionSourceDistinctMap(QbankEnums.QuestionSource.UWORLD,
				divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_1),
				divisionBeanDistinctCount.get(QbankEnums.QuestionTypeForCreateTest.TYPE_2)
		);
	}

	/**
	 * Set the distinct count for a particular question source
	 *
	 * @param questionSource
	 * @param distinctCountType1
	 * @param distinctCountType2
	 */
	private void setQuestionSourceDistinctMap(QbankEnums.QuestionSource questionSource, DistinctCount distinctCountType1, DistinctCount distinctCountType2) {
		//If both the distinct count type 1 and distinct count type 2 are null, do not set anything for the question source
		if (distinctCountType1 == null && distinctCountType2 == null)
			return;

		// Every source, AICPA included, is keyed by the generic TYPE_1 and TYPE_2, so lookups need
		// no source-specific type. One of the two values may be null.
		questionSourceDistinctCountMap.put(questionSource, new HashMap<QbankEnums.QuestionTypeForCreateTest, DistinctCount>() {
			{
				put(QbankEnums.QuestionTypeForCreateTest.TYPE_1, distinctCountType1);
				put(QbankEnums.QuestionTypeForCreateTest.TYPE_2, distinctCountType2);
			}
		});
	}

	/**
	 * Get the total distinct count for each question type
	 *
	 * @param distinctCountQuestionType
	 * @return
	 */
	public int getTotalDistinctCountForQuestionType(DistinctCount distinctCountQuestionType) {
		// A null count is treated as zero. For example, counts of 3 correct, 1 incorrect and 2
		// omitted give 6.
		if (distinctCountQuestionType == null)
			return 0;

		return distinctCountQuestionType.getDistinctCorrectCount() + distinctCountQuestionType.getDistinctIncorrectCount() + distinctCountQuestionType.getDistinctOmittedCount();
	}

	/**
	 * Update the created question source hash Set
	 *
	 * @param isAICPAChecked
	 * @param tag
	 *
	 */
	public void updateQuestionSourceSelectedSet(boolean isAICPAChecked, int tag) {

		// A true flag adds the tag and a false flag removes it. HashSet ignores a repeated add or
		// the removal of an absent tag.
		if(isAICPAChecked) {
			questionSourceSelectedSet.add(tag);
		} else if(!isAICPAChecked) {
			questionSourceSelectedSet.remove(tag);
		}
	}

	/**
	 * Update the question source Selected from the hash set to select the correct question source
	 *
	 */
	public void setQuestionSourceCreateTestCriteria() {

		//If question source set contains both UWorld and AICPA implies both are selected
		if (questionSourceSelectedSet.contains(QbankEnums.QuestionSource.UWORLD.getQuestionSourceId()) &&
				questionSourceSelectedSet.contains(QbankEnums.QuestionSource.AICPA.getQuestionSourceId())) {
			// Both ids present gives ALL, neither gives NONE, and exactly one gives that source.
			selectedQuestionSource = QbankEnums.QuestionSource.ALL;
		} else if (!questionSourceSelectedSet.contains(QbankEnums.QuestionSource.UWORLD.getQuestionSourceId()) &&
				!questionSourceSelectedSet.contains(QbankEnums.QuestionSource.AICPA.getQuestionSourceId())) {
			selectedQuestionSource = QbankEnums.QuestionSource.NONE;
		} else {
			selectedQuestionSource = questionSourceSelectedSet.contains(QbankEnums.QuestionSource.UWORLD.getQuestionSourceId()) ? QbankEnums.QuestionSource.UWORLD : QbankEnums.QuestionSource.AICPA;
		}

		//Set the selected question source
		createTestCriteria.setQuestionSource(selectedQuestionSource);

	}

	/**
	 * Aggregate the distinct count for UWORLD and AICPA question source to display in the create test screen
	 *
	 * @param distinctCountType1
	 * @param distinctCountType2
	 * @return
	 */
	private DistinctCount mergeDistinctCount(DistinctCount distinctCountType1, DistinctCount distinctCountType2) {
		// Adds the counts field by field, for example (5,2,1) and (3,0,4) give (8,2,5).
		if (distinctCountType1 != null && distinctCountType2 != null) {
			return new DistinctCount(
					distinctCountType1.getDistinctCorrectCount() + distinctCountType2.getDistinctCorrectCount(),
					distinctCountType1.getDistinctIncorrectCount() + distinctCountType2.getDistinctIncorrectCount(),
					distinctCountType1.getDistinctOmittedCount() + distinctCountType2.getDistinctOmittedCount());
		}
		// With one side null, the other instance is returned as is, not copied. With both null the
		// result is null.
		return (distinctCountType1 == null ? distinctCountType2 : distinctCountType1);
	}

	/**
	 * Set the updated distinct count to be shown in the create test page
	 *
	 * @return
	 */
	public DistinctCount getUpdatedDistinctCountForQuestionSource() {

		// NONE, or a source with no stored map, falls to zero counts. A stored map can still
		// return null when selectedQuestionType has no entry or its value is null.
		if (selectedQuestionSource == QbankEnums.QuestionSource.ALL && questionSourceDistinctCountMap.get(QbankEnums.QuestionSource.ALL) != null) {
			return questionSourceDistinctCountMap.get(QbankEnums.QuestionSource.ALL).get(selectedQuestionType);
		} else if (questionSourceDistinctCountMap.get(selectedQuestionSource) != null && (selectedQuestionSource == QbankEnums.QuestionSource.AICPA || selectedQuestionSource == QbankEnums.QuestionSource.UWORLD)) {
			return questionSourceDistinctCountMap.get(selectedQuestionSource).get(selectedQuestionType);
		} else {
			return new DistinctCount(0, 0, 0);
		}
	}
}
