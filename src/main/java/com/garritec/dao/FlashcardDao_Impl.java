/*
 * Maps FlashcardDb objects to and from rows of the flashCards table through Room. It offers an
 * insert that replaces any row clashing on a key, a delete of every row, and two reads wrapped in
 * RxJava Maybe. Writes run at once on the calling thread, each inside its own transaction on the
 * shared RoomDatabase. Reads bind their argument when the method is called, but run the query only
 * when the Maybe is subscribed. The column list in the insert SQL, the bind positions and the
 * column names looked up on read must stay in step with each other and with the table.
 */
package com.garritec.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garritec.bean.FlashcardDb;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FlashcardDao_Impl implements FlashcardDao {
  /**
   * Database that every statement, query and transaction of this DAO goes through.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once and binds one FlashcardDb per insert call.
   */
  private final EntityInsertionAdapter<FlashcardDb> __insertionAdapterOfFlashcardDb;

  /**
   * Holds one reusable compiled DELETE statement; each acquire must be matched by a release so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFlashCards;

  public FlashcardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlashcardDb = new EntityInsertionAdapter<FlashcardDb>(__db) {
      @Override
      protected String createQuery() {
        // The 28 columns listed here match bind indexes 1 to 28 in bind(), in order; a new column
        // needs its name here, another ? and a bind call at the same position. With OR REPLACE, a
        // row that clashes on a primary or unique key is deleted and the new one inserted, so
        // re-inserting a card overwrites every column instead of failing.
        return "INSERT OR REPLACE INTO `flashCards` (`flashCardId`,`deckId`,`deckName`,`deckColor`,`questionIndex`,`abstractId`,`frontText`,`frontMediaDb`,`backText`,`backMediaDb`,`tags`,`subjectId`,`subject`,`systemId`,`system`,`sectionId`,`section`,`sequenceId`,`dateCreated`,`updateDateCreated`,`isLocked`,`markId`,`topicId`,`studyDueDate`,`studyStatusId`,`subscriptionId`,`contentId`,`contentTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FlashcardDb value) {
        // Primitive int fields are bound directly with bindLong and never become NULL.
        stmt.bindLong(1, value.getFlashCardId());
        stmt.bindLong(2, value.getDeckId());
        // Each nullable String is checked first because bindString does not accept null; bindNull
        // stores SQL NULL instead.
        if (value.getDeckName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeckName());
        }
        if (value.getDeckColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeckColor());
        }
        stmt.bindLong(5, value.getQuestionIndex());
        stmt.bindLong(6, value.getAbstractId());
        if (value.getFrontText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrontText());
        }
        if (value.getFrontMediaDb() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFrontMediaDb());
        }
        if (value.getBackText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackText());
        }
        if (value.getBackMediaDb() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackMediaDb());
        }
        if (value.getTags() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTags());
        }
        stmt.bindLong(12, value.getSubjectId());
        if (value.getSubject() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubject());
        }
        stmt.bindLong(14, value.getSystemId());
        if (value.getSystem() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSystem());
        }
        stmt.bindLong(16, value.getSectionId());
        if (value.getSection() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSection());
        }
        stmt.bindLong(18, value.getSequenceId());
        if (value.getDateCreated() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDateCreated());
        }
        if (value.getUpdateDateCreated() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateDateCreated());
        }
        // SQLite has no boolean type, so isLocked is stored as 1 or 0.
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        // markId is a boxed Integer, unlike the other ids, so it is the one numeric column that
        // can be stored as NULL.
        if (value.getMarkId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getMarkId());
        }
        stmt.bindLong(23, value.getTopicId());
        if (value.getStudyDueDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStudyDueDate());
        }
        stmt.bindLong(25, value.getStudyStatusId());
        stmt.bindLong(26, value.getSubscriptionId());
        stmt.bindLong(27, value.getContentId());
        stmt.bindLong(28, value.getContentTypeId());
      }
    };
    // Clears the whole table with no WHERE clause and no arguments.
    this.__preparedStmtOfDeleteAllFlashCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM flashCards";
        return _query;
      }
    };
  }

  @Override
  public void insertFlashcard(FlashcardDb flashCards) {
    // Rejects calls made while a suspending Room transaction is running on this thread, so the two
    // transaction styles are not mixed.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlashcardDb.insert(flashCards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFlashCards() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the try, so the outer finally returns the statement to its shared slot even
    // when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFlashCards.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is returned by this call but not passed on, since the method
        // is void.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFlashCards.release(_stmt);
    }
  }

  @Override
  public Maybe<List<FlashcardDb>> getFlashcardsByContentId(int contentId) {
    // Only rows with this contentId are returned, highest flashCardId first; ids 3, 7 and 5 come
    // back as 7, 5, 3.
    final String _sql = "SELECT * FROM flashCards where contentId =? ORDER BY flashCardId DESC";
    // The pooled query object takes one argument, bound now on the caller's thread; the query
    // itself runs on each subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    // A match-free contentId yields an empty list, and the Maybe emits that list rather than
    // completing empty, since fromCallable only completes empty on null.
    return Maybe.fromCallable(new Callable<List<FlashcardDb>>() {
      @Override
      public List<FlashcardDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, so SELECT * column order does not
          // matter; a missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfFlashCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "flashCardId");
          final int _cursorIndexOfDeckId = CursorUtil.getColumnIndexOrThrow(_cursor, "deckId");
          final int _cursorIndexOfDeckName = CursorUtil.getColumnIndexOrThrow(_cursor, "deckName");
          final int _cursorIndexOfDeckColor = CursorUtil.getColumnIndexOrThrow(_cursor, "deckColor");
          final int _cursorIndexOfQuestionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "questionIndex");
          final int _cursorIndexOfAbstractId = CursorUtil.getColumnIndexOrThrow(_cursor, "abstractId");
          final int _cursorIndexOfFrontText = CursorUtil.getColumnIndexOrThrow(_cursor, "frontText");
          final int _cursorIndexOfFrontMediaDb = CursorUtil.getColumnIndexOrThrow(_cursor, "frontMediaDb");
          final int _cursorIndexOfBackText = CursorUtil.getColumnIndexOrThrow(_cursor, "backText");
          final int _cursorIndexOfBackMediaDb = CursorUtil.getColumnIndexOrThrow(_cursor, "backMediaDb");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfUpdateDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateCreated");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
          final int _cursorIndexOfStudyDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "studyDueDate");
          final int _cursorIndexOfStudyStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "studyStatusId");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
          // The list is sized to the row count up front so it does not grow while rows are added.
          final List<FlashcardDb> _result = new ArrayList<FlashcardDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FlashcardDb _item;
            _item = new FlashcardDb();
            final int _tmpFlashCardId;
            _tmpFlashCardId = _cursor.getInt(_cursorIndexOfFlashCardId);
            _item.setFlashCardId(_tmpFlashCardId);
            final int _tmpDeckId;
            _tmpDeckId = _cursor.getInt(_cursorIndexOfDeckId);
            _item.setDeckId(_tmpDeckId);
            final String _tmpDeckName;
            // Each String column is tested with isNull first so that SQL NULL reaches the bean as
            // Java null.
            if (_cursor.isNull(_cursorIndexOfDeckName)) {
              _tmpDeckName = null;
            } else {
              _tmpDeckName = _cursor.getString(_cursorIndexOfDeckName);
            }
            _item.setDeckName(_tmpDeckName);
            final String _tmpDeckColor;
            if (_cursor.isNull(_cursorIndexOfDeckColor)) {
              _tmpDeckColor = null;
            } else {
              _tmpDeckColor = _cursor.getString(_cursorIndexOfDeckColor);
            }
            _item.setDeckColor(_tmpDeckColor);
            final int _tmpQuestionIndex;
            _tmpQuestionIndex = _cursor.getInt(_cursorIndexOfQuestionIndex);
            _item.setQuestionIndex(_tmpQuestionIndex);
            final int _tmpAbstractId;
            _tmpAbstractId = _cursor.getInt(_cursorIndexOfAbstractId);
            _item.setAbstractId(_tmpAbstractId);
            final String _tmpFrontText;
            if (_cursor.isNull(_cursorIndexOfFrontText)) {
              _tmpFrontText = null;
            } else {
              _tmpFrontText = _cursor.getString(_cursorIndexOfFrontText);
            }
            _item.setFrontText(_tmpFrontText);
            final String _tmpFrontMediaDb;
            if (_cursor.isNull(_cursorIndexOfFrontMediaDb)) {
              _tmpFrontMediaDb = null;
            } else {
              _tmpFrontMediaDb = _cursor.getString(_cursorIndexOfFrontMediaDb);
            }
            _item.setFrontMediaDb(_tmpFrontMediaDb);
            final String _tmpBackText;
            if (_cursor.isNull(_cursorIndexOfBackText)) {
              _tmpBackText = null;
            } else {
              _tmpBackText = _cursor.getString(_cursorIndexOfBackText);
            }
            _item.setBackText(_tmpBackText);
            final String _tmpBackMediaDb;
            if (_cursor.isNull(_cursorIndexOfBackMediaDb)) {
              _tmpBackMediaDb = null;
            } else {
              _tmpBackMediaDb = _cursor.getString(_cursorIndexOfBackMediaDb);
            }
            _item.setBackMediaDb(_tmpBackMediaDb);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(_tmpTags);
            final int _tmpSubjectId;
            _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
            _item.setSubjectId(_tmpSubjectId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _item.setSubject(_tmpSubject);
            final int _tmpSystemId;
            _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId);
            _item.setSystemId(_tmpSystemId);
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            _item.setSystem(_tmpSystem);
            final int _tmpSectionId;
            _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            _item.setSectionId(_tmpSectionId);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            _item.setSection(_tmpSection);
            final int _tmpSequenceId;
            _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
            _item.setSequenceId(_tmpSequenceId);
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            _item.setDateCreated(_tmpDateCreated);
            final String _tmpUpdateDateCreated;
            if (_cursor.isNull(_cursorIndexOfUpdateDateCreated)) {
              _tmpUpdateDateCreated = null;
            } else {
              _tmpUpdateDateCreated = _cursor.getString(_cursorIndexOfUpdateDateCreated);
            }
            _item.setUpdateDateCreated(_tmpUpdateDateCreated);
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            // Any non-zero stored value reads as locked: 1 gives true and 0 gives false.
            _tmpIsLocked = _tmp != 0;
            _item.setLocked(_tmpIsLocked);
            final Integer _tmpMarkId;
            // Read into a boxed Integer so a stored NULL stays null in the bean.
            if (_cursor.isNull(_cursorIndexOfMarkId)) {
              _tmpMarkId = null;
            } else {
              _tmpMarkId = _cursor.getInt(_cursorIndexOfMarkId);
            }
            _item.setMarkId(_tmpMarkId);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            _item.setTopicId(_tmpTopicId);
            final String _tmpStudyDueDate;
            if (_cursor.isNull(_cursorIndexOfStudyDueDate)) {
              _tmpStudyDueDate = null;
            } else {
              _tmpStudyDueDate = _cursor.getString(_cursorIndexOfStudyDueDate);
            }
            _item.setStudyDueDate(_tmpStudyDueDate);
            final int _tmpStudyStatusId;
            _tmpStudyStatusId = _cursor.getInt(_cursorIndexOfStudyStatusId);
            _item.setStudyStatusId(_tmpStudyStatusId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            _item.setSubscriptionId(_tmpSubscriptionId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            _item.setContentId(_tmpContentId);
            final int _tmpContentTypeId;
            _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
            _item.setContentTypeId(_tmpContentTypeId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when this Callable is finalized, so every
        // subscription until then reuses it with the same bound contentId.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Integer> getFlashcardCount() {
    // count(*) returns one row even for an empty table, so the Maybe emits 0 there; the null
    // branches below would make it complete without a value.
    final String _sql = "SELECT count(*) from flashCards";
    // No arguments are bound, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
        // Returns the pooled query once this Callable is finalized, keeping it usable for repeated
        // subscriptions.
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column maps to a primitive, String or Integer, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
