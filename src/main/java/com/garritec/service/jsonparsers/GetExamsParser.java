/*
 * Parses a JSON array of exam records into TestRecordsResult. Every record is tagged with the
 * Exam_Sim test type id and grouped under that id, so the map ends up with a single key whose list
 * holds all records in array order. An empty array throws a CustomException that tells the user to
 * start an exam.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordsResult;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExamsParser {

    public static TestRecordsResult parse(String response) throws Exception {
        TestRecord testRecord = null;
        JSONArray testRecordArray = new JSONArray(response);

        if (testRecordArray.length() > 0) {
            JSONObject testRecordObj;
            // The same id is used for every record; it serves both as the record's section value
            // and as the map key.
            int testTypeIdVal = QbankEnums.TestTypes.Exam_Sim.getTestTypeId();
            TestRecordsResult result = new TestRecordsResult();
            Map<Integer, List<TestRecord>> map = new HashMap<>();
            for (int i = 0; i < testRecordArray.length(); i++) {
                testRecord = new TestRecord();
                testRecordObj = testRecordArray.getJSONObject(i);

                testRecord.setSectionIdVal(testTypeIdVal);
                testRecord.setParentTestRecordId(testRecordObj.getInt("parentTestRecordId"));
                testRecord.setTestDate(testRecordObj.getString("dateCreated"));
                testRecord.setTotalTests(testRecordObj.getInt("totalTest"));
                testRecord.setTestCompleted(testRecordObj.getInt("testCompleted"));
                testRecord.setTotalQuestions(testRecordObj.getInt("totalQuestions"));
                testRecord.setTotalCorrect(testRecordObj.getInt("totalQuestionsCorrect"));
                // The percentile field is filled from the server's score value.
                testRecord.setPercentile(testRecordObj.getInt("score"));
                testRecord.setEnded(testRecordObj.getBoolean("isEnded"));
                // Serial numbers count down, so an array of 3 records numbers them 3, 2 and 1, and
                // the first element gets the highest number.
                testRecord.setTestSLNo(testRecordArray.length() - i);
                // The list is created the first time its key is seen.
                if (map.get(testRecord.getSectionIdVal()) == null)
                    map.put(testRecord.getSectionIdVal(), new ArrayList<>());

                map.get(testRecord.getSectionIdVal()).add(testRecord);
            }
            result.setTestRecordMap(map);
            return result;
        } else {
            // No records is reported as an exception that carries a user-facing prompt and title.
            throw new CustomException("Press 'START EXAM' to generate a new exam.", "No Exam Records Found");
        }
    }
}
