/*
 * Implements the course table's data access through Room. The constructor builds three statement
 * adapters once, each binding a Course's fields to prepared SQL. Every write runs in a transaction
 * that commits only if the adapter call returns normally. Each read wraps a query in a Maybe that
 * runs on subscription and maps cursor rows to results.
 */
package com.garritec.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garritec.bean.Course;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CourseDao_Impl implements CourseDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE overwrites any row that conflicts on a unique key instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCourseReplace;

  /**
   * INSERT OR ABORT throws on a conflict, so a batch with one duplicate rolls back entirely.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCourseAbort;

  /**
   * Matches on userId alone; the other fields of the passed Course are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCourse;

  public CourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseReplace = new EntityInsertionAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `course`(`userId`,`userName`,`courseDetails`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        stmt.bindLong(1, value.getUserId());
        // bindString does not accept null, so a null name or detail is bound as SQL NULL instead.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getCourseDetails() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseDetails());
        }
      }
    };
    this.__insertionAdapterOfCourseAbort = new EntityInsertionAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `course`(`userId`,`userName`,`courseDetails`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getCourseDetails() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseDetails());
        }
      }
    };
    this.__deletionAdapterOfCourse = new EntityDeletionOrUpdateAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `course` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        stmt.bindLong(1, value.getUserId());
      }
    };
  }

  @Override
  public void insertCourse(Course course) {
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
    // thrown insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseReplace.insert(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCourses(Course... courses) {
    __db.beginTransaction();
    try {
      // All rows go in within one transaction; an empty array commits nothing.
      __insertionAdapterOfCourseAbort.insert(courses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCourse(Course course) {
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting a missing userId is not an error.
      __deletionAdapterOfCourse.handle(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Course>> getAllCourses() {
    final String _sql = "SELECT * FROM COURSE";
    // The pooled statement is released in finalize when the callable is collected, so it stays
    // usable for every subscription until then.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable never returns null, so the Maybe always emits a list, empty when the table has
    // no rows.
    return Maybe.fromCallable(new Callable<List<Course>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Course> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
          final int _cursorIndexOfCourseDetails = _cursor.getColumnIndexOrThrow("courseDetails");
          // Sized to the row count to avoid regrowing the list.
          final List<Course> _result = new ArrayList<Course>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Course _item;
            _item = new Course();
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final String _tmpCourseDetails;
            _tmpCourseDetails = _cursor.getString(_cursorIndexOfCourseDetails);
            _item.setCourseDetails(_tmpCourseDetails);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> getCourseCount() {
    // count(*) always yields one non-null row; the null branches return null, and
    // Maybe.fromCallable turns null into completion without a value.
    final String _sql = "SELECT count(*) from COURSE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
