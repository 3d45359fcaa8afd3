/*
 * Stores and reads Lecture rows in a Room-managed SQLite table, mapping each Lecture field to a
 * column and back. The insert and delete adapters are built once in the constructor and reused.
 * Every write runs inside its own transaction on the shared database. Each read binds its
 * arguments at call time and returns an RxJava Maybe that runs the query when subscribed. The two
 * row-reading methods decode a cursor into Lecture objects the same way, so they must change
 * together whenever the column list changes.
 */
package com.garritec.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garritec.bean.Lecture;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LectureDao_Impl implements LectureDao {
  // Shared database handle used by both adapters, every query and every transaction below.
  private final RoomDatabase __db;

  // Builds the INSERT statement from createQuery and fills it through bind for each Lecture passed
  // to insert.
  private final EntityInsertionAdapter __insertionAdapterOfLecture;

  // Builds the DELETE statement from createQuery and fills it through bind for each Lecture passed
  // to delete.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLecture;

  public LectureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once per DAO, so the same statement text and binding logic serve every insert call.
    this.__insertionAdapterOfLecture = new EntityInsertionAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // The eighteen column names are listed in the same order as bind's indices 1 to 18, so
        // reordering one without the other writes values into the wrong columns. OR ABORT makes a
        // constraint conflict abort the statement and throw, rather than replacing or skipping the
        // row.
        return "INSERT OR ABORT INTO `Lecture`(`lectureId`,`sectionId`,`sectionName`,`superDivisionId`,`superDivisionName`,`superDivisionSequenceId`,`subDivisionId`,`subDivisionName`,`topicName`,`totalTimeSpentInSeconds`,`isCramCourseLecture`,`sequenceId`,`subscriptionId`,`isDownLoaded`,`isLocked`,`level3DivisionId`,`level3DivisionName`,`level3DivisionSequenceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        // Placeholder indices are 1-based. Numeric fields are bound directly. Each nullable String
        // field is checked first, so a null name is stored as SQL NULL.
        stmt.bindLong(1, value.getLectureId());
        stmt.bindLong(2, value.getSectionId());
        if (value.getSectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionName());
        }
        stmt.bindLong(4, value.getSuperDivisionId());
        if (value.getSuperDivisionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuperDivisionName());
        }
        stmt.bindLong(6, value.getSuperDivisionSequenceId());
        stmt.bindLong(7, value.getSubDivisionId());
        if (value.getSubDivisionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubDivisionName());
        }
        if (value.getTopicName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTopicName());
        }
        stmt.bindLong(10, value.getTotalTimeSpentInSeconds());
        // Booleans are stored as integers. For example, a cram-course lecture binds 1 at index 11
        // and any other lecture binds 0.
        final int _tmp;
        _tmp = value.isCramCourseLecture() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getSequenceId());
        stmt.bindLong(13, value.getSubscriptionId());
        final int _tmp_1;
        _tmp_1 = value.isDownLoaded() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.getLevel3DivisionId());
        if (value.getLevel3DivisionName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLevel3DivisionName());
        }
        stmt.bindLong(18, value.getLevel3DivisionSequenceId());
      }
    };
    this.__deletionAdapterOfLecture = new EntityDeletionOrUpdateAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // Matching needs both keys, so deleting a lecture for subscription 5 leaves the row with
        // the same lectureId under subscription 7 in place.
        return "DELETE FROM `Lecture` WHERE `lectureId` = ? AND `subscriptionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        // Only the two key fields of the passed Lecture are read, so its other fields may hold any
        // values when it is passed to delete.
        stmt.bindLong(1, value.getLectureId());
        stmt.bindLong(2, value.getSubscriptionId());
      }
    };
  }

  @Override
  public void insert(Lecture lecture) {
    // If the insert throws, for example on an OR ABORT conflict, setTransactionSuccessful is
    // skipped and endTransaction rolls the transaction back before the exception reaches the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLecture.insert(lecture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Lecture lecture) {
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, and that count is dropped here. A Lecture with
      // no matching row deletes nothing and still commits without error.
      __deletionAdapterOfLecture.handle(lecture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Lecture>> getAllDownloadedLectures(final int subscriptionId) {
    // The statement is acquired and bound when this method is called, not at subscription. Every
    // subscription to the returned Maybe therefore reruns the query with this same subscriptionId.
    final String _sql = "SELECT * from lecture where subscriptionId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscriptionId);
    // The callable runs on whatever thread subscribes. The list it returns is never null, so the
    // Maybe always emits success, with an empty list when no rows match.
    return Maybe.fromCallable(new Callable<List<Lecture>>() {
      @Override
      public List<Lecture> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name once per query rather than per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of these
          // columns.
          final int _cursorIndexOfLectureId = _cursor.getColumnIndexOrThrow("lectureId");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSuperDivisionId = _cursor.getColumnIndexOrThrow("superDivisionId");
          final int _cursorIndexOfSuperDivisionName = _cursor.getColumnIndexOrThrow("superDivisionName");
          final int _cursorIndexOfSuperDivisionSequenceId = _cursor.getColumnIndexOrThrow("superDivisionSequenceId");
          final int _cursorIndexOfSubDivisionId = _cursor.getColumnIndexOrThrow("subDivisionId");
          final int _cursorIndexOfSubDivisionName = _cursor.getColumnIndexOrThrow("subDivisionName");
          final int _cursorIndexOfTopicName = _cursor.getColumnIndexOrThrow("topicName");
          final int _cursorIndexOfTotalTimeSpentInSeconds = _cursor.getColumnIndexOrThrow("totalTimeSpentInSeconds");
          final int _cursorIndexOfIsCramCourseLecture = _cursor.getColumnIndexOrThrow("isCramCourseLecture");
          final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequenceId");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
          final int _cursorIndexOfIsDownLoaded = _cursor.getColumnIndexOrThrow("isDownLoaded");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("isLocked");
          final int _cursorIndexOfLevel3DivisionId = _cursor.getColumnIndexOrThrow("level3DivisionId");
          final int _cursorIndexOfLevel3DivisionName = _cursor.getColumnIndexOrThrow("level3DivisionName");
          final int _cursorIndexOfLevel3DivisionSequenceId = _cursor.getColumnIndexOrThrow("level3DivisionSequenceId");
          // Presized to the cursor's row count so the list does not grow while rows are added.
          final List<Lecture> _result = new ArrayList<Lecture>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Lecture _item;
            _item = new Lecture();
            _item.setLectureId(_cursor.getInt(_cursorIndexOfLectureId));
            _item.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
            _item.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
            _item.setSuperDivisionId(_cursor.getInt(_cursorIndexOfSuperDivisionId));
            _item.setSuperDivisionName(_cursor.getString(_cursorIndexOfSuperDivisionName));
            _item.setSuperDivisionSequenceId(_cursor.getInt(_cursorIndexOfSuperDivisionSequenceId));
            _item.setSubDivisionId(_cursor.getInt(_cursorIndexOfSubDivisionId));
            _item.setSubDivisionName(_cursor.getString(_cursorIndexOfSubDivisionName));
            _item.setTopicName(_cursor.getString(_cursorIndexOfTopicName));
            _item.setTotalTimeSpentInSeconds(_cursor.getLong(_cursorIndexOfTotalTimeSpentInSeconds));
            // Reading reverses the integer encoding used on insert. Any nonzero value becomes
            // true, so a stored 1 gives true and 0 gives false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCramCourseLecture);
            _item.setCramCourseLecture(_tmp != 0);
            _item.setSequenceId(_cursor.getInt(_cursorIndexOfSequenceId));
            _item.setSubscriptionId(_cursor.getInt(_cursorIndexOfSubscriptionId));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownLoaded);
            _item.setDownLoaded(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _item.setLocked(_tmp_2 != 0);
            _item.setLevel3DivisionId(_cursor.getInt(_cursorIndexOfLevel3DivisionId));
            _item.setLevel3DivisionName(_cursor.getString(_cursorIndexOfLevel3DivisionName));
            _item.setLevel3DivisionSequenceId(_cursor.getInt(_cursorIndexOfLevel3DivisionSequenceId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when a column lookup or a setter
          // throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is returned to RoomSQLiteQuery's pool only when this callable is
        // garbage collected, because repeated subscriptions reuse it until then.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Integer>> getDownloadedLectureIds(final int subscriptionId) {
    // Only one column is selected, so the loop below reads it by position 0 rather than by name.
    final String _sql = "SELECT lectureId from lecture where subscriptionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscriptionId);
    return Maybe.fromCallable(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // A NULL lectureId yields a null list element instead of 0, so callers unboxing these
            // Integers must allow for null.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Integer> getLectureCount() {
    // An aggregate over the whole table, across all subscriptions. Zero arguments are bound, so
    // the pool entry is acquired with 0.
    final String _sql = "SELECT count(*) from lecture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // When there is no row or the value is NULL, _result stays null. Maybe.fromCallable then
          // completes empty instead of emitting, so subscribers see onComplete rather than
          // onSuccess.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Lecture>> getAllDownloadedLectures() {
    // With no WHERE clause, this overload returns every stored row for every subscription,
    // whatever its isDownLoaded value.
    final String _sql = "SELECT * from lecture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<Lecture>>() {
      @Override
      public List<Lecture> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLectureId = _cursor.getColumnIndexOrThrow("lectureId");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSuperDivisionId = _cursor.getColumnIndexOrThrow("superDivisionId");
          final int _cursorIndexOfSuperDivisionName = _cursor.getColumnIndexOrThrow("superDivisionName");
          final int _cursorIndexOfSuperDivisionSequenceId = _cursor.getColumnIndexOrThrow("superDivisionSequenceId");
          final int _cursorIndexOfSubDivisionId = _cursor.getColumnIndexOrThrow("subDivisionId");
          final int _cursorIndexOfSubDivisionName = _cursor.getColumnIndexOrThrow("subDivisionName");
          final int _cursorIndexOfTopicName = _cursor.getColumnIndexOrThrow("topicName");
          final int _cursorIndexOfTotalTimeSpentInSeconds = _cursor.getColumnIndexOrThrow("totalTimeSpentInSeconds");
          final int _cursorIndexOfIsCramCourseLecture = _cursor.getColumnIndexOrThrow("isCramCourseLecture");
          final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequenceId");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
          final int _cursorIndexOfIsDownLoaded = _cursor.getColumnIndexOrThrow("isDownLoaded");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("isLocked");
          final int _cursorIndexOfLevel3DivisionId = _cursor.getColumnIndexOrThrow("level3DivisionId");
          final int _cursorIndexOfLevel3DivisionName = _cursor.getColumnIndexOrThrow("level3DivisionName");
          final int _cursorIndexOfLevel3DivisionSequenceId = _cursor.getColumnIndexOrThrow("level3DivisionSequenceId");
          // Same row-to-Lecture mapping as the subscription-filtered overload; both must stay in
          // step with the INSERT column list and the Lecture setters.
          final List<Lecture> _result = new ArrayList<Lecture>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Lecture _item;
            _item = new Lecture();
            _item.setLectureId(_cursor.getInt(_cursorIndexOfLectureId));
            _item.setSectionId(_cursor.getInt(_cursorIndexOfSectionId));
            _item.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
            _item.setSuperDivisionId(_cursor.getInt(_cursorIndexOfSuperDivisionId));
            _item.setSuperDivisionName(_cursor.getString(_cursorIndexOfSuperDivisionName));
            _item.setSuperDivisionSequenceId(_cursor.getInt(_cursorIndexOfSuperDivisionSequenceId));
            _item.setSubDivisionId(_cursor.getInt(_cursorIndexOfSubDivisionId));
            _item.setSubDivisionName(_cursor.getString(_cursorIndexOfSubDivisionName));
            _item.setTopicName(_cursor.getString(_cursorIndexOfTopicName));
            _item.setTotalTimeSpentInSeconds(_cursor.getLong(_cursorIndexOfTotalTimeSpentInSeconds));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCramCourseLecture);
            _item.setCramCourseLecture(_tmp != 0);
            _item.setSequenceId(_cursor.getInt(_cursorIndexOfSequenceId));
            _item.setSubscriptionId(_cursor.getInt(_cursorIndexOfSubscriptionId));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownLoaded);
            _item.setDownLoaded(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _item.setLocked(_tmp_2 != 0);
            _item.setLevel3DivisionId(_cursor.getInt(_cursorIndexOfLevel3DivisionId));
            _item.setLevel3DivisionName(_cursor.getString(_cursorIndexOfLevel3DivisionName));
            _item.setLevel3DivisionSequenceId(_cursor.getInt(_cursorIndexOfLevel3DivisionSequenceId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the unbound zero-argument statement back to the pool once the callable is
        // collected, as in the other queries.
        _statement.release();
      }
    });
  }
}
