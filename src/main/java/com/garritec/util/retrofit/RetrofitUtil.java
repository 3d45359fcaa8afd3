/*
 * Static helpers that post-process parsed response beans in place. They build id lookup maps for
 * sections and divisions, pair web and mobile lecture videos, fill lecture defaults, mark
 * downloaded lectures, and wrap decks with a flag saying more flashcards must be fetched. The
 * usual path runs from parseLectureFileDetailsMap, through parseLectureList for each super
 * division, to parseLecture and then parseLectureFilesMap for each lecture. Except for
 * parseDeckWithFlashcardsList, results are written back through the beans' setters rather than
 * returned.
 */
package com.garritec.util.retrofit;

import com.garritec.bean.Deck;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.bean.Section;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class RetrofitUtil {

    /**
     * Elements are handled in order; a null element throws and stops the loop, leaving the earlier
     * elements already updated.
     */
    public static void updateDivisionNameMaps(List<DivisionNamesList> divisionNamesLists) throws Exception {
        for (DivisionNamesList divisionNamesList : divisionNamesLists) {
            updateDivisionNameMaps(divisionNamesList);
        }
    }

    public static void updateDivisionNameMaps(DivisionNamesList divisionNamesList) throws Exception {

        if (divisionNamesList == null) {
            throw new Exception("Division Names List is null");
        }

        List<Section> sectionList = divisionNamesList.getSectionList();
        if (!CommonUtils.isNullOrEmpty(sectionList)) {
            // The map stays null if no section has a positive id, and that null then replaces any
            // earlier map. Sections with an id of 0 or below are dropped. Insertion order follows
            // the list, and a later duplicate id overwrites an earlier one.
            Map<Integer, Section> sectionMap = null;
            for (int i = 0; i < sectionList.size(); i++) {
                Section section = sectionList.get(i);
                if (section.getId() > 0) {
                    if (sectionMap == null) sectionMap = new LinkedHashMap<>();
                    sectionMap.put(section.getId(), section);
                }
            }
            divisionNamesList.setSectionMap(sectionMap);
        }

        List<Division> superDivisionList = divisionNamesList.getSuperDivisionList();
        if (!CommonUtils.isNullOrEmpty(superDivisionList)) {
            // putIfAbsent keeps the first division for each id, so [A(id 3), B(id 3)] maps 3 to A,
            // unlike sections, where the last one wins. A null or empty list leaves any earlier
            // map untouched.
            Map<Integer, Division> superDivMap = new HashMap<>();
            for (int i = 0; i < superDivisionList.size(); i++) {
                Division division = superDivisionList.get(i);
                superDivMap.putIfAbsent(division.getId(), division);
            }
            divisionNamesList.setSuperDivMap(superDivMap);
        }


        List<Division> subDivisionList = divisionNamesList.getSubDivisionList();
        if (!CommonUtils.isNullOrEmpty(subDivisionList)) {
            Map<Integer, Division> subDivMap = new HashMap<>();
            for (int i = 0; i < subDivisionList.size(); i++) {
                Division division = subDivisionList.get(i);
                subDivMap.putIfAbsent(division.getId(), division);
            }
            divisionNamesList.setSubDivMap(subDivMap);
        }
    }

    /**
     * Reads the file list from updatedLecture when one is given, and otherwise from
     * lectureToUpdate.
     */
    public static void parseLectureFilesMap(Lecture lectureToUpdate, @Nullable Lecture updatedLecture, boolean avoidLectureFileMap) {

        List<LectureFileDetails> lectureFileList = null;
        if (updatedLecture == null)
            lectureFileList = lectureToUpdate.getLectureFileList();
        else
            lectureFileList = updatedLecture.getLectureFileList();

        if (lectureFileList != null) {

            Map<Integer, LectureFileDetails> lectureFileDetailsMap;

            if (updatedLecture == null)
                lectureFileDetailsMap = new HashMap<>();
            else {
                // With an updated lecture, the existing map is emptied and refilled in place, so
                // lectureToUpdate must already hold one.
                lectureFileDetailsMap = lectureToUpdate.getLectureFileDetailsMap();
                lectureFileDetailsMap.clear();
            }

            int webVideoId = QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId();
            int mobVideoId = QbankEnumsKotlin.LectureFileStorageType.MOBILE_VIDEO.getFileStorageTypeId();

            List<LectureFileDetails> videoFiles = lectureToUpdate.getVideoFiles();
            // Pairing by length is used only when lectureToUpdate has more than one video file.
            boolean isLandscapeVideo = videoFiles != null && videoFiles.size() > 1;
            if (isLandscapeVideo) {
                // Group web and mobile video files by their total length
                HashMap<Double, List<LectureFileDetails>> videoTimeVideoFiles = new HashMap<>();
                for (LectureFileDetails fileDetails : lectureFileList) {
                    // Only the two video types are grouped; every other type goes straight into
                    // the map by typeId, a later file of the same type replacing an earlier one.
                    if (fileDetails.typeId == webVideoId || fileDetails.typeId == mobVideoId) {
                        if (videoTimeVideoFiles.containsKey(fileDetails.totalLength)) {
                            videoTimeVideoFiles.get(fileDetails.totalLength).add(fileDetails);
                        } else {
                            List<LectureFileDetails> fileDetailsList = new ArrayList<>();
                            fileDetailsList.add(fileDetails);
                            videoTimeVideoFiles.put(fileDetails.totalLength, fileDetailsList);
                        }
                    } else lectureFileDetailsMap.put(fileDetails.typeId, fileDetails);
                }
                for (Double totalVideoLength : videoTimeVideoFiles.keySet()) {
                    LectureFileDetails webLectureFileDetails = null;
                    LectureFileDetails mobLectureFileDetails = null;
                    List<LectureFileDetails> lectureFileDetails = videoTimeVideoFiles.get(totalVideoLength);
                    // Within a group the last web file and the last non-web file are kept, and a
                    // non-web file here can only be a mobile video.
                    for (LectureFileDetails tempLecFileDetails : lectureFileDetails) {
                        if (tempLecFileDetails.typeId == webVideoId) {
                            webLectureFileDetails = tempLecFileDetails;
                        } else {
                            mobLectureFileDetails = tempLecFileDetails;
                        }
                    }
                    // Example: a web and a mobile file both 120.0 long give the web file the
                    // mobile path, and the mobile file is removed from lectureToUpdate's list. A
                    // web file 90.0 long with no partner is left as it is. In this branch, video
                    // files never enter the map.
                    if (webLectureFileDetails != null && mobLectureFileDetails != null) {
                        webLectureFileDetails.path = mobLectureFileDetails.path;
                        lectureToUpdate.getLectureFileList().remove(mobLectureFileDetails);
                    }
                }
            } else {
                // Every file is mapped by typeId, the last file of each type winning. If both
                // video types are present, the web entry takes the mobile path and the mobile
                // entry leaves the map, but not the list.
                for (int i = 0; i < lectureFileList.size(); i++) {
                    LectureFileDetails fileDetails = lectureFileList.get(i);
                    lectureFileDetailsMap.put(fileDetails.typeId, fileDetails);
                }
                if (lectureFileDetailsMap.get(webVideoId) != null && lectureFileDetailsMap.get(mobVideoId) != null) {
                    lectureFileDetailsMap.get(webVideoId).path = lectureFileDetailsMap.get(mobVideoId).path;
                    lectureFileDetailsMap.remove(mobVideoId);
                }

            }

            // With an updated lecture, the map was already changed in place, so nothing needs to
            // be stored.
            if (updatedLecture == null && !avoidLectureFileMap) lectureToUpdate.setLectureFileDetailsMap(lectureFileDetailsMap);
        }
    }

    public static void parseLecture(Lecture lecture, boolean isCramCourse) {
        lecture.setSuperDivisionName(lecture.getSuperDivisionName());
        lecture.setSubDivisionName(lecture.getSubDivisionName());
        // Null notes become an empty string.
        if (lecture.getUserNotes() == null) lecture.setUserNotes("");
        lecture.setCramCourseLecture(isCramCourse);
    }

    /**
     * deckList must not be null, since its size is read first; an empty list gives an empty
     * result.
     */
    public static List<DeckWithFlashCards> parseDeckWithFlashcardsList(List<Deck> deckList, int noOfTopFlashcards, String stateName) {
        List<DeckWithFlashCards> deckWithFlashCardsList = new ArrayList<>(deckList.size());
        if (deckList.size() > 0) {
            for (Deck deck : deckList) {
                deck.setStateName(stateName);
                DeckWithFlashCards deckWithFlashCards = new DeckWithFlashCards(deck, deck.getFlashcardList());
                // Example: a deck of 25 cards with noOfTopFlashcards 20 is flagged for a service
                // call, while a deck of exactly 20 is not.
                if (deck.getNoOfFlashcards().get() > noOfTopFlashcards)
                    deckWithFlashCards.setServiceCallRequired(true);
                deckWithFlashCardsList.add(deckWithFlashCards);
            }
        }
        return deckWithFlashCardsList;
    }

    public static void parseLectureFileDetailsMap(List<LectureSuperDivisionKotlin> lectSuperDivisionsList, Set<Integer> downloadedLectureIdsSet, String qBankName, boolean isCramCourse, int qBankId) {
        // A null list returns without changing anything.
        if (lectSuperDivisionsList == null) return;
        for (int i = 0; i < lectSuperDivisionsList.size(); i++) {
            LectureSuperDivisionKotlin lectureSuperDivision = lectSuperDivisionsList.get(i);
            if (CommonUtils.isNewCPA(qBankId) && !isCramCourse) {
                // Example: qBankName "Alpha Beta", sequence id 2 and name "Intro" give "Alpha 2:
                // Intro". Each call adds the prefix again, and a null or empty qBankName keeps the
                // name as it is.
                String qbankName = !CommonUtils.isNullOrEmpty(qBankName) ? (qBankName.split("\\s+")[0] + " " + lectureSuperDivision.getSuperDivisionSequenceId() + ": " + lectureSuperDivision.getSuperDivisionName()) : lectureSuperDivision.getSuperDivisionName();
                lectureSuperDivision.setSuperDivisionName(qbankName);
            }
            parseLectureList(lectSuperDivisionsList.get(i).getLectureList(), isCramCourse, downloadedLectureIdsSet);
        }
    }

    public static void parseLectureList(List<Lecture> lectureList, boolean isCramCourse, Set<Integer> downloadedLectureIdsSet) {
        // Null lectures are skipped. The downloaded flag is only ever set to true here, never
        // cleared, and each lecture gets a freshly built file map.
        if (lectureList == null) return;
        for (int j = 0; j < lectureList.size(); j++) {
            Lecture lecture = lectureList.get(j);
            if (lecture != null) {
                parseLecture(lecture, isCramCourse);
                if (!CommonUtils.isNullOrEmpty(downloadedLectureIdsSet) && downloadedLectureIdsSet.contains(lecture.getLectureId()))
                    lecture.setDownLoaded(true);
                parseLectureFilesMap(lecture, null, false);
            }
        }
    }

}
