/*
 * Parses an exam-details JSON object into ExamDetails: an optional score and average score, plus
 * the test records. Each record is parsed by GetTestRecordDetailsParser.parseJSonObject, stored by
 * block id, and counted into the running total of questions.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.ExamDetails;
import com.garritec.bean.TestRecordDetails;
import com.garritec.util.CustomException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExamDetailsParser {

    public static ExamDetails parse(String response) throws CustomException, Exception {

        JSONObject jobj = new JSONObject(response);

        ExamDetails myRes = new ExamDetails();
        if (!jobj.isNull("score")) {
            myRes.setScore(jobj.getInt("score"));
        }
        if (!jobj.isNull("averageScore")) {
            myRes.setAverageScore(jobj.getInt("averageScore"));
        }

        // LinkedHashMap keeps record order; the map is set on the result even when it stays empty.
        Map<Integer, TestRecordDetails> testRecordDetailsListMap = new LinkedHashMap<>();

        if (!jobj.isNull("testRecordDetails")) {
            JSONArray testRecordDetailsJsonObjectArray = jobj.getJSONArray("testRecordDetails");
            for (int jSl = 0; jSl < testRecordDetailsJsonObjectArray.length(); jSl++) {
                JSONObject testRecordDetailObject = testRecordDetailsJsonObjectArray.getJSONObject(jSl);
                TestRecordDetails testRecordDetails = GetTestRecordDetailsParser.parseJSonObject(testRecordDetailObject);
                // Records whose block id is 0 or less are not stored but still count toward the
                // total. For example, records with 10 and 5 questions, the second with block id 0,
                // give one map entry and a total of 15.
                if (testRecordDetails.getBlockId() > 0) {
                    testRecordDetailsListMap.put(testRecordDetails.getBlockId(), testRecordDetails);
                }
                myRes.setTotalQuestionsCount(myRes.getTotalQuestionsCount() + testRecordDetails.getQuestionList().size());
            }
        }

        myRes.setTestRecordDetailsListMap(testRecordDetailsListMap);
        return myRes;
    }

}
