/*
 * Parses a JSON array describing the tests of an exam into a list of ExamStructure objects, one
 * for each element that CommonUtils.isNull does not reject, kept in array order. An empty array
 * gives null.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.ExamStructure;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExamStructureParser {

    public static List<ExamStructure> parse(String response) throws Exception {

        // A null or empty response throws before parsing.
        if (CommonUtils.isNullOrEmpty(response)) throw new Exception("Response from the server is null.");

        JSONArray jArray = new JSONArray(response);
        // The list stays null for an empty array, so callers get null rather than an empty list.
        List<ExamStructure> examStructureList = null;

        if (jArray.length() > 0) {
            JSONObject paperTestJobj;
            ExamStructure examStr;
            examStructureList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                paperTestJobj = jArray.getJSONObject(i);
                if (!CommonUtils.isNull(paperTestJobj)) {
                    examStr = new ExamStructure();
                    // testName, maxQuestions, formatType, sequenceId and timeInSeconds are all
                    // required; a missing key throws JSONException.
                    examStr.setExamTestName(paperTestJobj.getString("testName"));
                    examStr.setMaxQuestions(paperTestJobj.getInt("maxQuestions"));
                    examStr.setFormatType(paperTestJobj.getString("formatType"));
                    examStr.setExamSequenceId(paperTestJobj.getInt("sequenceId"));
                    examStr.setTimeInSeconds(paperTestJobj.getInt("timeInSeconds"));

                    examStructureList.add(examStr);
                }
            }
        }
        return examStructureList;
    }

}
