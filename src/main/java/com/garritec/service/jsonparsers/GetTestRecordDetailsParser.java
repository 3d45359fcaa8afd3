/*
 * Reads one test record's summary figures and its per-question results from a JSON object into a
 * TestRecordDetails bean. parse only turns the string into a JSONObject and hands it to
 * parseJSonObject, which callers can also use directly with an object already in hand. Every field
 * is optional: each is set only when its key is present and not null, so absent keys leave the
 * bean's defaults. Each element of testQuestionInfoList goes through parseQuestion, and the
 * record's showSystems flag is raised once any question carries a system name.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Question;
import com.garritec.bean.TestRecordDetails;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains the methods which is parsing TestRecord related information from the JsonObject 
 */

public class GetTestRecordDetailsParser {

	public static TestRecordDetails parse(String response) throws CustomException, Exception {
	    
		JSONObject jsonObject = new JSONObject(response);		
		return parseJSonObject(jsonObject);
				
	}
	public static TestRecordDetails parseJSonObject(JSONObject jsonObject) throws CustomException, Exception {
		
		JSONObject jsonObj;
		Question question;	
		
		TestRecordDetails trd = new TestRecordDetails();		

		if (!jsonObject.isNull("testRecordId"))
			trd.setTestRecordId(jsonObject.getInt("testRecordId"));
		
		if (!jsonObject.isNull("score"))
			trd.setScore(jsonObject.getInt("score"));

		if (!jsonObject.isNull("totalQuestions"))
			trd.setTotalQuestions(jsonObject.getInt("totalQuestions"));

		if (!jsonObject.isNull("totalQuestionsCorrect"))
			trd.setTotalQuestionsCorrect(jsonObject.getInt("totalQuestionsCorrect"));

		if (!jsonObject.isNull("averageScore"))
			trd.setAverageScore(jsonObject.getInt("averageScore"));
		
		if (!jsonObject.isNull("averageTimeSpentInSeconds"))
			trd.setAverageTimeSpentInSeconds(jsonObject.getInt("averageTimeSpentInSeconds"));
		
		if (!jsonObject.isNull("otherAverageTimeSpentInSeconds"))
			trd.setOtherAverageTimeSpentInSeconds(jsonObject.getInt("otherAverageTimeSpentInSeconds"));

		if (!jsonObject.isNull("sectionId"))
			trd.setSectionId(jsonObject.getInt("sectionId"));

		// The numeric test type id is converted through QbankEnums.CpaTestType.getTestType rather
		// than stored as a number.
		if (!jsonObject.isNull("testTypeId"))
			trd.setTestType(QbankEnums.CpaTestType.getTestType(jsonObject.getInt("testTypeId")));
		
		if(!jsonObject.isNull("tokenId"))
			trd.setTokenId(jsonObject.getInt("tokenId"));
		
		if(!jsonObject.isNull("qbankId"))
			trd.setQbankId(jsonObject.getInt("qbankId"));
		
		if(!jsonObject.isNull("blockId"))
			trd.setBlockId(jsonObject.getInt("blockId"));
		
		if(!jsonObject.isNull("testName"))
			trd.setTestName(jsonObject.getString("testName"));

		if(!jsonObject.isNull("parentTestRecordId"))
			trd.setParentTestRecordId(jsonObject.getInt("parentTestRecordId"));
		
		// The question list is set even when testQuestionInfoList is absent, so the bean then
		// holds an empty list.
		List<Question> questionList = new ArrayList<Question>();		

		if (!jsonObject.isNull("testQuestionInfoList"))
		{
			JSONArray jsonArray = jsonObject.getJSONArray("testQuestionInfoList");			

			for (int i=0; i < jsonArray.length(); i++) {

				jsonObj = jsonArray.getJSONObject(i);
				question = parseQuestion(jsonObj);
				questionList.add(question);

				// Checked on each question until one has a non-empty system name; after that the
				// first condition skips the check, and the flag is never lowered.
				if(!trd.isShowSystems() && !CommonUtils.isNullOrEmpty(question.getSubDivisionName()))
					trd.setShowSystems(true);
			}
			
		}

		trd.setQuestionList(questionList);		
		return trd;

	}
	

	private static Question parseQuestion(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject==null)
			return null;
		
		Question question = new Question();

		// Server keys map onto differently named bean fields: id to the question sequence,
		// questionId to the question index, subject to the super-division name, system to the
		// sub-division name and topic to the title.
		if(!jsonObject.isNull("id"))
			question.setQuestionSequence(jsonObject.getInt("id"));
		
		if (!jsonObject.isNull("questionId"))
			question.setQuestionIndex(jsonObject.getInt("questionId"));

		if (!jsonObject.isNull("subject"))
			question.setSuperDivisionName(jsonObject.getString("subject"));

		if (!jsonObject.isNull("system"))
			question.setSubDivisionName(jsonObject.getString("system"));

		if (!jsonObject.isNull("topic"))
			question.setTitle(jsonObject.getString("topic"));

		if (!jsonObject.isNull("correctPercent"))
			question.setCorrectPercentile(jsonObject.getInt("correctPercent"));
		
		if (!jsonObject.isNull("timeSpent"))
			question.setTimeSpent(jsonObject.getInt("timeSpent"));

		if (!jsonObject.isNull("otherAvgTimeSpent"))
			question.setOthersAvgTimeSpent(jsonObject.getInt("otherAvgTimeSpent"));

		// Each of the four status flags is passed through CommonUtils.isBooleanNum before being
		// stored.
		if (!jsonObject.isNull("isCorrect"))
			question.setCorrect(CommonUtils.isBooleanNum(jsonObject.getBoolean("isCorrect")));

		if (!jsonObject.isNull("isIncorrect"))
			question.setIncorrect(CommonUtils.isBooleanNum(jsonObject.getBoolean("isIncorrect")));

		if (!jsonObject.isNull("isOmitted"))
			question.setOmitted(CommonUtils.isBooleanNum(jsonObject.getBoolean("isOmitted")));

		if (!jsonObject.isNull("isMarked"))
			question.setMark(CommonUtils.isBooleanNum(jsonObject.getBoolean("isMarked")));
		
		return question;
	}
}
