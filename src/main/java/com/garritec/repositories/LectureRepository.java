/*
 * Serves lecture data from two sources: downloaded Lecture rows read and written through the Room
 * DAO, and lecture lists, syllabus and progress saves sent through ApiService against a fixed
 * gateway base. The DAO is set in the constructor, but apiService is set only by
 * initializeApiService, so that call must come before any network method. The two save methods
 * turn Lecture beans into JSON bodies holding time spent and each file's position and highlights.
 */
package com.garritec.repositories;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.bean.LectureTitle;
import com.garritec.bean.Syllabus;
import com.garritec.dao.LectureDao;
import com.garritec.retrofit.ApiService;
import com.garritec.roomdb.UworldRoomDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LectureRepository {
    private LectureDao lectureDao;
    private ApiService apiService;

    /**
     * Gets the DAO from the shared database instance; apiService is left unset here.
     */
    public LectureRepository(Application application) {
        UworldRoomDatabase database = UworldRoomDatabase.getDatabase(application);
        lectureDao = database.lectureDao();
    }

    public Maybe<List<Lecture>> getAllDownloadedLectures(int testRecordId) {
        return lectureDao.getAllDownloadedLectures(testRecordId);
    }

    public void insertLecture(Lecture lecture) {
        lectureDao.insert(lecture);
    }

    public void deleteLecture(Lecture lecture) {
        lectureDao.delete(lecture);
    }

    public Maybe<List<Integer>> getDownloadedLectureIds(int testRecordId) {
        return lectureDao.getDownloadedLectureIds(testRecordId);
    }

    public Maybe<Integer> getLectureCount() {
        return lectureDao.getLectureCount();
    }

    public Maybe<List<Lecture>> getAllDownloadedLectures() {
        return lectureDao.getAllDownloadedLectures();
    }

    /**
     * Must run before any method below that calls apiService, since this is the only place the
     * field is assigned.
     */
    public void initializeApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<List<LectureSuperDivision>> getLectureListUnsigned(int abstrUOrVidTopic_qbankTypeId) {
        return apiService.getLectureListUnsigned("https://gateway-api.provider.example/", abstrUOrVidTopic_qbankTypeId);
    }

    public Observable<List<LectureSuperDivision>> getLectureListByIdUnsigned(int lectureParentId, int qbankTypeId) {
        return apiService.getLectureListByIdUnsigned("https://gateway-api.provider.example/", lectureParentId, qbankTypeId);
    }

    public Observable<Lecture> getLecture(int lectureId) {
        return apiService.getLecture("https://gateway-api.provider.example/", lectureId);
    }

    public Observable<List<Lecture>> getLectureListByDivision(int lectureParentId, int subDivisionId, int videoTopicQbankTypeId) {
        // A subDivisionId of 0 selects the super-division lookup and any other value the
        // sub-division one; for example, (5, 0, 3) queries super-division 5, while (5, 12, 3)
        // queries sub-division 12 under 5.
        if (subDivisionId == 0) {
            return apiService.getLectureListBySuperDivision("https://gateway-api.provider.example/", lectureParentId, videoTopicQbankTypeId);
        } else {
            return apiService.getLectureListBySubDivision("https://gateway-api.provider.example/", lectureParentId, subDivisionId, videoTopicQbankTypeId);
        }
    }

    public Observable<List<Syllabus>> getSyllabusList(int testRecordId) {
        return apiService.getSyllabusList("https://gateway-api.provider.example/", testRecordId);
    }

    /**
     * The body's lectureId comes from updatingLectureId, not from the lecture bean; syllabusId and
     * isFinished are added only when non-null, so passing null leaves them out of the body.
     */
    public Completable saveLecture(Lecture lecture, int updatingLectureId, Integer lectureSyllabusId, Boolean isFinished) {
        final JsonObject requestObject = new JsonObject();
        requestObject.addProperty("lectureId", updatingLectureId);
        requestObject.addProperty("totalTimeSpentInSeconds", lecture.getTotalTimeSpentInSeconds());
        final JsonArray fileArray = new JsonArray();
        // The file source is chosen in this order: the values of the details map if the map is
        // non-null, else the file list of the first title if the title list is non-null, else the
        // plain file list.
        for (LectureFileDetails lectureFile : lecture.getLectureFileDetailsMap() != null ? new ArrayList<>(lecture.getLectureFileDetailsMap().values())
                : lecture.getLectureFileTitleList() != null ? ((LectureTitle) lecture.getLectureFileTitleList().get(0)).getLectureFileList() : lecture.getLectureFileList()) {
            final JsonObject fileItem = new JsonObject();
            fileItem.addProperty("id", lectureFile.getId());
            // Rounds the position to two decimals: 12.3456 times 100 is 1234.56, which rounds to
            // 1235 and gives 12.35.
            fileItem.addProperty("position", Math.round(lectureFile.getCurrentPosition() * 100.0) / 100.0);
            fileItem.addProperty("highlights", lectureFile.getHighlights());
            fileArray.add(fileItem);
        }
        requestObject.add("fileList", fileArray);
        if (lectureSyllabusId != null) {
            requestObject.addProperty("syllabusId", lectureSyllabusId);
        }
        if (isFinished != null) {
            requestObject.addProperty("isFinished", isFinished);
        }

        return apiService.saveLecture("https://gateway-api.provider.example/", requestObject);
    }

    /**
     * Batch form that uses each lecture's own id and never sends syllabusId or isFinished; an
     * empty list sends an empty array.
     */
    public Completable saveLectures(List<Lecture> lectureList) {
        JsonArray jsonArray = new JsonArray();
        for (Lecture lecture : lectureList) {
            JsonObject lectureObject = new JsonObject();
            lectureObject.addProperty("lectureId", lecture.getLectureId());
            lectureObject.addProperty("totalTimeSpentInSeconds", lecture.getTotalTimeSpentInSeconds());
            final JsonArray fileArray = new JsonArray();
            for (LectureFileDetails lectureFile : lecture.getLectureFileDetailsMap() != null ? new ArrayList<>(lecture.getLectureFileDetailsMap().values())
                    : lecture.getLectureFileTitleList() != null ? ((LectureTitle) lecture.getLectureFileTitleList().get(0)).getLectureFileList() : lecture.getLectureFileList()) {
                final JsonObject fileItem = new JsonObject();
                fileItem.addProperty("id", lectureFile.getId());
                fileItem.addProperty("position", Math.round(lectureFile.getCurrentPosition() * 100.0) / 100.0);
                fileItem.addProperty("highlights", lectureFile.getHighlights());
                fileArray.add(fileItem);
            }
            lectureObject.add("fileList", fileArray);
            jsonArray.add(lectureObject);
        }
        return apiService.saveLectures("https://gateway-api.provider.example/", jsonArray);
    }
}
