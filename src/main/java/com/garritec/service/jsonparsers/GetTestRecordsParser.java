/*
 * Turns a JSON array of test records into a TestRecordsResult whose map groups the records by
 * section id. The map is a LinkedHashMap, so sections appear in the order their first record was
 * met and each section's list keeps array order. An empty array throws a CustomException telling
 * the user to create a test.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordsResult;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @brief  This class having the methods to parse the TestRecord from the response JsonObject
 *
 */
public class GetTestRecordsParser {

	public static TestRecordsResult parse(String response) throws CustomException, Exception{
		
		JSONObject object;
		JSONArray jsonArray = new JSONArray(response);
		Map<Integer, List<TestRecord>> map;
		TestRecordsResult testRecordsResult;
		TestRecord testRecord;
		
		if( jsonArray.length() <= 0 )
		{
			throw new CustomException( "Press 'CREATE TEST' to generate a new test.", "No Test Records Found" );
		}
		else
		{
			testRecordsResult = new TestRecordsResult();
			map = new LinkedHashMap<Integer, List<TestRecord>>();
			for (int objectCount=0; objectCount < jsonArray.length(); objectCount++ )
			{
				object = jsonArray.getJSONObject(objectCount);
				testRecord = new TestRecord();
				// These keys are read without a null check, so a missing one makes org.json throw
				// and ends the whole parse.
				testRecord.setBlockId(object.getInt("blockId"));
				testRecord.setTestDate(object.getString("dateCreated"));
				if(!object.isNull("subDivisionName"))
				testRecord.setSubDivName(object.getString("subDivisionName"));
				testRecord.setSuperDivName(object.getString("superDivisionName"));
				testRecord.setTestIndex(object.getInt("id"));
				testRecord.setTestModeEnum(CommonUtils.getTestMode(object.getInt("testModeId")));
				testRecord.setStarted(CommonUtils.isBooleanNum(object.getBoolean("isStarted")));
				
				if(!object.isNull("questionModeId"))
				testRecord.setQuestionModeEnums(CommonUtils.getQuestionMode(object.getInt("questionModeId")));
				
				testRecord.setTotalCorrect(object.getInt("totalQuestionCorrect"));
				testRecord.setTotalQuestions(object.getInt("totalQuestions"));
				testRecord.setEnded(object.getBoolean("isEnded"));
				testRecord.setPercentile(object.getInt("percentile"));
				
				// Records without a section id are grouped under key 0.
				if(!object.isNull("sectionId"))
					testRecord.setSectionIdVal(object.getInt("sectionId"));
				else
					testRecord.setSectionIdVal(0);
				
				if(!object.isNull("sectionName"))
					testRecord.setSectionName(object.getString("sectionName"));
				
				if(!object.isNull("testName"))
					testRecord.setTestName(object.getString("testName"));
				
				if(!object.isNull("testTypeId"))
					testRecord.setTestTypeId(object.getInt("testTypeId"));
				
				if(!object.isNull("testTypeName"))
					testRecord.setTestTypeName(object.getString("testTypeName"));
				
				// Numbers records in reverse: with five records the first gets 5 and the last 1.
				testRecord.setTestSLNo(jsonArray.length() - objectCount);
				
				// Creates a section's list on its first record; e.g. records with sections 2, 0, 2
				// give key 2 holding two records, then key 0 holding one.
				if(map.get(testRecord.getSectionIdVal())==null)
					map.put(testRecord.getSectionIdVal(), new ArrayList<TestRecord>());
				
				map.get(testRecord.getSectionIdVal()).add(testRecord);
			}
			testRecordsResult.setTestRecordMap(map);
		}
		
		return testRecordsResult;
	}
		
}
