/*
 * Parses a JSON array of lecture notes into LectureNotes objects in array order and reads all keys
 * as required. It also builds a chapter label from the current subscription's name and the note's
 * sequence ids. An empty array gives null.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.LectureNotes;
import com.garritec.service.RestQbankClient;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotesForLecturesParser {
    public static List<LectureNotes> parse(String response) throws Exception {
        // A null or empty response throws before parsing.
        if (CommonUtils.isNullOrEmpty(response))
            throw new Exception("Unexpected error! Please contact support@qbank.example, if the problem persists.");

        JSONArray noteObjJsonArray = new JSONArray(response);
        // The list stays null when the array is empty.
        List<LectureNotes> lectureNotesList = null;

        if (noteObjJsonArray.length() > 0) {
            JSONObject notesJson;
            LectureNotes lectureNotes;
            lectureNotesList = new ArrayList<>();
            for (int index = 0; index < noteObjJsonArray.length(); index++) {
                notesJson = noteObjJsonArray.getJSONObject(index);
                lectureNotes = new LectureNotes();
                lectureNotes.setLectureId(notesJson.getInt("lectureId"));
                lectureNotes.setUserNotes(notesJson.getString("userNotes"));
                lectureNotes.setSuperDivisionId(notesJson.getInt("superDivisionId"));
                lectureNotes.setNotesId(notesJson.getInt("superDivisionId"));
                lectureNotes.setSuperDivisionName(notesJson.getString("superDivisionName"));
                lectureNotes.setSuperDivisionSequenceId(notesJson.getInt("superDivisionSequenceId"));
                lectureNotes.setSubDivisionId(notesJson.getInt("subDivisionId"));
                lectureNotes.setSubDivisionName(notesJson.getString("subDivisionName"));
                lectureNotes.setSubDivisionSequenceId(notesJson.getInt("subDivisionSequenceId"));
                lectureNotes.setLectureTypeId(notesJson.getInt("lectureTypeId"));
                lectureNotes.setDateUpdated(notesJson.getString("dateUpdated"));
                // The label is the static RestQbankClient.subscription name, a space, the
                // super-division sequence id, a dot and the sub-division sequence id as formatted
                // by CommonUtils.getSubDivisionSequenceIdWithPrefix, so that subscription must be
                // set before parse runs.
                lectureNotes.setChapterNumber( RestQbankClient.subscription.getName() + " " + lectureNotes.getSuperDivisionSequenceId() + "." + CommonUtils.getSubDivisionSequenceIdWithPrefix(lectureNotes.getSubDivisionSequenceId()));

                lectureNotesList.add(lectureNotes);
            }
        }
        return lectureNotesList;
    }
}
