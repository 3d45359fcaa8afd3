/*
 * Builds the chapter tree of a lecture course from a JSON array: each element becomes a
 * LectureSuperDivision holding its parsed Lecture list, and each lecture carries a map of file
 * details keyed by file type id. Display names are prefixed with the name of the static
 * RestQbankClient.subscription, so that field must be set before parsing or the name lookup throws
 * NullPointerException. The caller's set of downloaded lecture ids marks lectures as downloaded,
 * and the cram-course flag is copied onto every lecture.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.service.RestQbankClient;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListParser {

    /**
     * Returns null, not an empty list, when CommonUtils.isNullOrEmpty rejects the string;
     * otherwise the text must be a JSON array or the JSONArray constructor throws.
     */
    public static List<LectureSuperDivision> parse(String jsonString, boolean isCramCourse,
                                                   Set<Integer> downloadedLectureIds) throws Exception {
        List<LectureSuperDivision> chapterList = null;

        if (!CommonUtils.isNullOrEmpty(jsonString)) {
            JSONArray jsonArray = new JSONArray(jsonString);
            chapterList = parseChaptersList(jsonArray, isCramCourse, downloadedLectureIds);
        }
        return chapterList;
    }


    // Parse chapters list.
    private static List<LectureSuperDivision> parseChaptersList(JSONArray jsonArray, boolean isCramCourse,
                                                                Set<Integer> downloadedLectureIds) throws Exception {
        List<LectureSuperDivision> chapterList = null;

        // An empty array also yields null, so callers see null both for empty input and for an
        // array with no chapters.
        if (jsonArray.length() > 0) {
            chapterList = new ArrayList<>(jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LectureSuperDivision lecSuperDivision = new LectureSuperDivision();

                lecSuperDivision.setSuperDivisionId(jsonObject.getInt("superDivisionId"));
                lecSuperDivision.setSuperDivisionSequenceId(jsonObject.getInt("superDivisionSequenceId"));
                // The chapter title joins course name, sequence id and server name; for course
                // "Bio", sequence 3 and name "Cardiology" it becomes "Bio 3: Cardiology".
                lecSuperDivision.setSuperDivisionName(RestQbankClient.subscription.getName()
                        + " " + lecSuperDivision.getSuperDivisionSequenceId() + ": " + jsonObject.getString("superDivisionName"));

                List<Lecture> lectures = new ArrayList<>();

                // A missing or null lectureList leaves the chapter with an empty list instead of
                // null.
                if (!jsonObject.isNull("lectureList"))
                    lectures = parseLecturesList(jsonObject.getJSONArray("lectureList"), isCramCourse, downloadedLectureIds);

                lecSuperDivision.setLectureList(lectures);
                chapterList.add(lecSuperDivision);
            }
        }
        return chapterList;
    }

    // Parse Lecture list.
    private static List<Lecture> parseLecturesList(JSONArray lectureArray, boolean isCramCourse,
                                                   Set<Integer> downloadedLectureIds) throws Exception {
        List<Lecture> lectures = new ArrayList<>(lectureArray.length());

        for (int lec = 0; lec < lectureArray.length(); lec++) {
            Lecture lecture = parseLecture(lectureArray.getJSONObject(lec), isCramCourse);

            // With a null or empty set no lecture is touched; a lecture whose id is not in the set
            // keeps the downLoaded default of the Lecture bean.
            if (!CommonUtils.isNullOrEmpty(downloadedLectureIds)) {
                if (downloadedLectureIds.contains(lecture.getLectureId()))
                    lecture.setDownLoaded(true);
            }
            lectures.add(lecture);
        }
        return lectures;
    }


    /**
     * Each key read with getInt, getString or getLong is required and throws JSONException when
     * absent, while userNotes, isLocked and fileList are optional.
     */
    public static Lecture parseLecture(JSONObject lectureObject, boolean isCramCourse) throws Exception {
        Lecture lecture = new Lecture();

        lecture.setLectureId(lectureObject.getInt("lectureId"));
        lecture.setSectionId(lectureObject.getInt("sectionId"));
        lecture.setSectionName(lectureObject.getString("sectionName"));
        lecture.setSuperDivisionSequenceId(lectureObject.getInt("superDivisionSequenceId"));
        lecture.setSequenceId(lectureObject.getInt("sequenceId"));
        lecture.setSuperDivisionId(lectureObject.getInt("superDivisionId"));
        // SuperDivisionName = CourseName + LecSuperSequenceId + : + Super Division Name
        String superDivisionName = RestQbankClient.subscription.getName()
                + " " + lecture.getSuperDivisionSequenceId() + ": ";
        lecture.setSuperDivisionName(superDivisionName + lectureObject.getString("superDivisionName"));
        lecture.setSubDivisionId(lectureObject.getInt("subDivisionId"));

        // The lecture's own sequenceId is zero-padded to two digits for the sub-division label:
        // sequence 7 under super-division 3 gives "Bio 3.07: ", and 12 gives "Bio 3.12: "; values
        // of 10 or more are used as they are.
        String subDivisionSequenceId = (lecture.getSequenceId() < 10) ?
                "0" + lecture.getSequenceId() : Integer.toString(lecture.getSequenceId());
        //  LecName = CourseName + LecSuperSequenceId + . + LecSubSequenceId + : + Sub Division Name
        String subdivisionName = RestQbankClient.subscription.getName()
                + " " + lecture.getSuperDivisionSequenceId() + "." + subDivisionSequenceId + ": ";
        lecture.setSubDivisionName(subdivisionName + lectureObject.getString("subDivisionName"));

        // A JSON null or absent note is stored as an empty string, so this parser never sets the
        // notes to null.
        if (lectureObject.isNull("userNotes"))
            lecture.setUserNotes("");
        else
            lecture.setUserNotes(lectureObject.getString("userNotes"));

        lecture.setVersionNo(lectureObject.getInt("versionNo"));
        lecture.setDateLastViewed(lectureObject.getString("dateLastViewed"));
        lecture.setTotalTimeSpentInSeconds(lectureObject.getLong("totalTimeSpentInSeconds"));

        // When isLocked is absent or null the setter is skipped and the bean keeps its default
        // lock state.
        if(!lectureObject.isNull("isLocked"))
            lecture.setLocked(lectureObject.getBoolean("isLocked"));

        Map<Integer, LectureFileDetails> lectureFileDetailsMap = new HashMap<>();

        if (!lectureObject.isNull("fileList"))
            lectureFileDetailsMap = parseLectureFileList(lectureObject.getJSONArray("fileList"));

        lecture.setLectureFileDetailsMap(lectureFileDetailsMap);
        lecture.setCramCourseLecture(isCramCourse);
        return lecture;
    }


    /**
     * Keys each file entry by its typeId, so when two entries share a type the later one in the
     * array replaces the earlier one.
     */
    private static Map<Integer, LectureFileDetails> parseLectureFileList(JSONArray fileListJsonArray)
            throws Exception {

        Map<Integer, LectureFileDetails> lectureFileDetailsMap = new HashMap<>();

        for (int i = 0; i < fileListJsonArray.length(); i++) {
            JSONObject jsonObject = fileListJsonArray.getJSONObject(i);

            LectureFileDetails lectureFileDetails = new LectureFileDetails();
            lectureFileDetails.setId(jsonObject.getInt("id"));
            lectureFileDetails.setTypeId(jsonObject.getInt("typeId"));
            lectureFileDetails.setTotalLength(jsonObject.getDouble("total"));
            lectureFileDetails.setCurrentPosition(jsonObject.getDouble("position"));
            lectureFileDetails.setPath(jsonObject.getString("path"));
            lectureFileDetails.setHighlights(jsonObject.getString("highlights"));
            lectureFileDetailsMap.put(lectureFileDetails.getTypeId(), lectureFileDetails);
        }

        // Example: a web entry with path A and a mobile entry with path B collapse into one web
        // entry with path B, and the map then holds no separate mobile entry; if either entry is
        // missing, the map is returned as parsed.
        int webFileStorageTypeId = QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId();
        int mobileFileStorageTypeId = QbankEnums.LectureFileStorageType.MOBILE_VIDEO.getFileStorageTypeId();

        // When both web and mobile video entries exist, keep the web entry with the mobile path
        if (lectureFileDetailsMap.get(webFileStorageTypeId) != null
                && lectureFileDetailsMap.get(mobileFileStorageTypeId) != null) {
            lectureFileDetailsMap.get(webFileStorageTypeId).
                    setPath(lectureFileDetailsMap.get(mobileFileStorageTypeId).getPath());

            lectureFileDetailsMap.remove(mobileFileStorageTypeId);
        }
        return lectureFileDetailsMap;
    }
}
