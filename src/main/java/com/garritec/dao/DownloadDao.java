package com.garritec.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garritec.bean.Lecture;

import java.util.List;

/**
 * The Lecture table, which holds the lectures downloaded for offline viewing, keyed by lecture and
 * subscription. The calls block, so callers run them off the main thread.
 */
@Dao
public interface DownloadDao {

    /**
     * A lecture downloaded again for the same subscription replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLecture(Lecture lecture);

    @Delete
    void deleteLecture(Lecture lecture);

    @Query("DELETE FROM Lecture WHERE lectureId = :lectureId AND subscriptionId = :subscriptionId")
    void deleteLecture(int lectureId, int subscriptionId);

    @Query("SELECT * from lecture where subscriptionId = :subscriptionId")
    List<Lecture> getAllDownloadedLectures(int subscriptionId);

    @Query("SELECT * from lecture")
    List<Lecture> getAllDownloadedLectures();

    @Query("SELECT lectureId from lecture where subscriptionId = :subscriptionId")
    List<Integer> getDownloadedLectureIds(int subscriptionId);

    @Query("SELECT count(*) from lecture where subscriptionId = :subscriptionId")
    int getDownloadsCount(int subscriptionId);

    @Query("SELECT count(*) from lecture")
    int getLectureCount();
}
