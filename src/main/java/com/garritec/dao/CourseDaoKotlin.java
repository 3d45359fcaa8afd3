package com.garritec.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garritec.bean.Course;

import java.util.List;

/**
 * The course table: one row per user with the course list of their last sign-in, read back for
 * offline use. The calls block, so callers run them off the main thread.
 */
@Dao
public interface CourseDaoKotlin {

    @Query("SELECT * FROM course")
    List<Course> getAllCourses();

    /**
     * A row of the same user replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCourse(Course course);
}
