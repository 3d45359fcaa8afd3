/*
 * Parses a JSON array of question notes into a list of Notes objects in array order. Sub-division
 * id and name are optional, and every other key is required. An empty array gives null.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Notes;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotesParser {

    public static List<Notes> parse(String response) throws Exception {
        // A null or empty response throws before parsing.
        if (CommonUtils.isNullOrEmpty(response))
            throw new Exception("Unexpected error! Please contact support@qbank.example, if the problem persists.");

        JSONArray noteObjJArray = new JSONArray(response);
        // The list stays null when the array is empty, so callers must check for null rather than
        // for an empty list.
        List<Notes> notesArrayList = null;

        if (noteObjJArray.length() > 0) {

            JSONObject jObj;
            Notes questionNotes;
            notesArrayList = new ArrayList<>();
            for (int i = 0; i < noteObjJArray.length(); i++) {
                jObj = noteObjJArray.getJSONObject(i);
                questionNotes = new Notes();

                questionNotes.setQuestionIndex(jObj.getInt("questionIndex"));
                questionNotes.setNotes(jObj.getString("userNotes"));
                questionNotes.setSuperDivisionId(jObj.getInt("superDivisionId"));
                questionNotes.setSuperDivisionName(jObj.getString("superDivisionName"));
                questionNotes.setNotesId(jObj.getInt("superDivisionId"));

                // An absent key or a JSON null leaves the bean's default sub-division id and name
                // unchanged.
                if (!jObj.isNull("subDivisionId")) {
                    int subDivId = jObj.getInt("subDivisionId");
                    questionNotes.setSubDivisionId(subDivId);
                }

                if (!jObj.isNull("subDivisionName")) {
                    String subDivName = jObj.getString("subDivisionName");
                    questionNotes.setSubDivisionName(subDivName);
                }
                // testRecordId is required; a note without it makes getInt throw and aborts the
                // whole list.
                questionNotes.setTestRecordId(jObj.getInt("testRecordId"));
                notesArrayList.add(questionNotes);

            }
        }
        return notesArrayList;
    }

}
