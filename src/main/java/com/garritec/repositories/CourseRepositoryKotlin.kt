/*
 * Gets the course DAO from the Room database built for the application and exposes its suspend
 * read-all and insert calls, which must be called from a coroutine.
 */
package com.garritec.repositories

import android.app.Application
import com.garritec.bean.Course
import com.garritec.dao.CourseDaoKotlin
import com.garritec.roomdb.UworldRoomDatabase

class CourseRepositoryKotlin(application:Application) {

    private var courseDao: CourseDaoKotlin = UworldRoomDatabase.getDatabase(application).courseDao()

    suspend fun getAllCourses() = courseDao.getAllCourses()

    suspend fun insertCourse(course:Course) {
        courseDao.insertCourse(course)
    }
}
