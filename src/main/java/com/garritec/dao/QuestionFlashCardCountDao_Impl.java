/*
 * Implements QuestionFlashCardCountDao against the questionFlashCardCount table through a shared
 * RoomDatabase. Insert, delete-all and update each run at once on the calling thread inside their
 * own transaction, with rollback if a step throws. The lookup of questionInApp binds its index
 * when called, and queries on each subscription of the returned Maybe. The delete and update
 * statements are compiled once and reused through acquire and release.
 */
package com.garritec.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garritec.bean.QuestionFlashCardCount;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class QuestionFlashCardCountDao_Impl implements QuestionFlashCardCountDao {
  private final RoomDatabase __db;

  /**
   * Inserts with OR IGNORE, binding the eight columns in the order of the column list.
   */
  private final EntityInsertionAdapter<QuestionFlashCardCount> __insertionAdapterOfQuestionFlashCardCount;

  /**
   * Reusable statements: each acquire is paired with a release in a finally block, so the same
   * compiled statement serves later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuestionFlashCardCounts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQuestionFlashcardCount;

  public QuestionFlashCardCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionFlashCardCount = new EntityInsertionAdapter<QuestionFlashCardCount>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `questionFlashCardCount` (`questionIndex`,`questionTotal`,`questionInApp`,`relatedTotal`,`relatedInApp`,`otherTotal`,`otherInApp`,`launchService`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuestionFlashCardCount value) {
        stmt.bindLong(1, value.getQuestionIndex());
        stmt.bindLong(2, value.getQuestionTotal());
        stmt.bindLong(3, value.getQuestionInApp());
        stmt.bindLong(4, value.getRelatedTotal());
        stmt.bindLong(5, value.getRelatedInApp());
        stmt.bindLong(6, value.getOtherTotal());
        stmt.bindLong(7, value.getOtherInApp());
        final int _tmp;
        // launchService is stored as 1 or 0, since SQLite has no boolean type.
        _tmp = value.getLaunchService() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAllQuestionFlashCardCounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionFlashCardCount";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuestionFlashcardCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders, in order: questionTotal, questionInApp, then questionIndex.
        final String _query = "UPDATE questionFlashCardCount SET questionTotal =?, questionInApp =? where questionIndex =?";
        return _query;
      }
    };
  }

  @Override
  public void insertQuestionFlashCardCount(QuestionFlashCardCount questionFlashCardCount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionFlashCardCount.insert(questionFlashCardCount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllQuestionFlashCardCounts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuestionFlashCardCounts.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllQuestionFlashCardCounts.release(_stmt);
    }
  }

  @Override
  public void updateQuestionFlashcardCount(int questionIndex, int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuestionFlashcardCount.acquire();
    // count is bound at positions 1 and 2 and questionIndex at 3; updateQuestionFlashcardCount(4,
    // 10) sets both totals to 10 on the row with index 4.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, questionIndex);
    try {
      __db.beginTransaction();
      try {
        // A questionIndex with no row changes nothing and raises no error; the affected-row count
        // is not returned, so callers cannot tell the two cases apart.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateQuestionFlashcardCount.release(_stmt);
    }
  }

  @Override
  public Maybe<Integer> getInAppFlashCardCountByQuestionIndex(int questionIndex) {
    // Reads one column for the given index; a stored NULL or a missing row both make the Maybe
    // complete without a value.
    final String _sql = "SELECT questionInApp from questionFlashCardCount where questionIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionIndex);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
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
        // The pooled query is released only when the Callable is finalized, so re-subscribing
        // reuses the bound index.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column is an int or boolean, so no type converters are registered.
    return Collections.emptyList();
  }
}
