/*
 * Implements the flashcard data-access interface on top of a Room database that holds a single
 * flashCards table. Writes go through two insertion adapters that differ only in how they handle
 * conflicts, and through reusable prepared statements for deletes and updates, each run inside its
 * own transaction. Reads build a parameterised SELECT, run it through Room's coroutine helper with
 * a cancellation signal, and copy each row into a new FlashcardDb by column name. Methods that
 * take a Continuation suspend through CoroutinesRoom.execute; the others block the calling thread.
 * Every member uses the one database instance passed to the constructor.
 */
package com.garritec.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garritec.bean.FlashcardDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class FlashcardDaoKotlin_Impl implements FlashcardDaoKotlin {
  /**
   * The database every statement, adapter and query in this class runs against. Transactions begun
   * on it here are always closed in a finally block, so an exception in a statement leaves no
   * transaction open.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole FlashcardDb rows with INSERT OR REPLACE. A row that clashes with an existing key
   * is deleted and re-inserted, so insertFlashcard can be called again with the same cards without
   * failing.
   */
  private final EntityInsertionAdapter<FlashcardDb> __insertionAdapterOfFlashcardDb;

  /**
   * Inserts whole FlashcardDb rows with INSERT OR ABORT. A clash with an existing key throws,
   * which undoBulkDelete relies on to roll back its whole batch instead of overwriting rows.
   */
  private final EntityInsertionAdapter<FlashcardDb> __insertionAdapterOfFlashcardDbAbort;

  /**
   * Shared statement that empties the flashCards table. It takes no arguments, so acquire and
   * release are the only handling it needs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFlashCards;

  /**
   * Shared statement for updateFlashcardDetails, with seven SET placeholders followed by the id in
   * the WHERE clause (eight in total).
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFlashcardDetails;

  /**
   * Shared statement for updateFlashcardDeck, which rewrites only the three deck columns of one
   * card.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFlashcardDeck;

  /**
   * Shared statement that removes one card by flashCardId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFlashcard;

  /**
   * Shared statement that rewrites markId of one card with a non-null value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsMarked;

  /**
   * Shared statement that rewrites studyStatusId of one card.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStudyStatusId;

  /**
   * Shared statement that rewrites studyDueDate of one card.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStudyDueDate;

  /**
   * Builds every adapter and shared statement up front against the same database. Each createQuery
   * runs when its statement is first compiled, not here, so building this object does no SQL work.
   */
  public FlashcardDaoKotlin_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method must fill positions 1 to 28 in the exact order of the column list in
    // createQuery. Reordering or adding a column in one place without the other puts values into
    // the wrong columns.
    this.__insertionAdapterOfFlashcardDb = new EntityInsertionAdapter<FlashcardDb>(__db) {
      @Override
      protected String createQuery() {
        // The 28 placeholders line up with the 28 backticked columns. OR REPLACE makes a
        // conflicting row be replaced rather than rejected.
        return "INSERT OR REPLACE INTO `flashCards` (`flashCardId`,`deckId`,`deckName`,`deckColor`,`questionIndex`,`abstractId`,`frontText`,`frontMediaDb`,`backText`,`backMediaDb`,`tags`,`subjectId`,`subject`,`systemId`,`system`,`sectionId`,`section`,`sequenceId`,`dateCreated`,`updateDateCreated`,`isLocked`,`markId`,`topicId`,`studyDueDate`,`studyStatusId`,`subscriptionId`,`contentId`,`contentTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one FlashcardDb to the statement. Primitive getters are bound straight with
      // bindLong. Every String getter, and the boxed markId, is checked first so a Java null
      // becomes SQL NULL rather than being passed to bindString or bindLong.
      @Override
      protected void bind(SupportSQLiteStatement stmt, FlashcardDb value) {
        // Position 1 is flashCardId. It is bound as a long even though the getter returns an int,
        // because SQLite stores integers as 64-bit values.
        stmt.bindLong(1, value.getFlashCardId());
        stmt.bindLong(2, value.getDeckId());
        // deckName may be null, and it is stored as SQL NULL in that case. Reads map NULL back to
        // null, so the value survives a round trip.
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
        // questionIndex and abstractId are primitives, so they are bound directly with no null
        // branch.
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
        // dateCreated and updateDateCreated are kept as plain strings. This class never parses or
        // compares them, so their format is up to the callers.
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
        // The boolean is stored as an integer. For example, isLocked true binds 1 and false binds
        // 0. The reading code turns any non-zero value back into true.
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        // markId is a boxed Integer, so it has a null case that the int columns lack. Null writes
        // SQL NULL, and a number writes that number.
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
        // The last four columns are primitives bound in order 25 to 28: studyStatusId,
        // subscriptionId, contentId, contentTypeId.
        stmt.bindLong(25, value.getStudyStatusId());
        stmt.bindLong(26, value.getSubscriptionId());
        stmt.bindLong(27, value.getContentId());
        stmt.bindLong(28, value.getContentTypeId());
      }
    };
    // Same mapping as the REPLACE adapter, but the query uses OR ABORT, so a key clash throws
    // instead of overwriting the existing row.
    this.__insertionAdapterOfFlashcardDbAbort = new EntityInsertionAdapter<FlashcardDb>(__db) {
      @Override
      protected String createQuery() {
        // The column list and placeholder count match the REPLACE query exactly. Only the conflict
        // clause differs.
        return "INSERT OR ABORT INTO `flashCards` (`flashCardId`,`deckId`,`deckName`,`deckColor`,`questionIndex`,`abstractId`,`frontText`,`frontMediaDb`,`backText`,`backMediaDb`,`tags`,`subjectId`,`subject`,`systemId`,`system`,`sectionId`,`section`,`sequenceId`,`dateCreated`,`updateDateCreated`,`isLocked`,`markId`,`topicId`,`studyDueDate`,`studyStatusId`,`subscriptionId`,`contentId`,`contentTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 28 positions in the same order as the REPLACE adapter's bind. A change to
      // the column list has to be repeated here, or rows inserted through undoBulkDelete will be
      // shifted by column.
      @Override
      protected void bind(SupportSQLiteStatement stmt, FlashcardDb value) {
        stmt.bindLong(1, value.getFlashCardId());
        stmt.bindLong(2, value.getDeckId());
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
        // isLocked maps to 1 or 0, as in the REPLACE adapter, so both insert paths store the flag
        // the same way.
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(21, _tmp);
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
    // Deletes every row with no WHERE clause. It runs through a shared statement so repeated calls
    // reuse one compiled statement.
    this.__preparedStmtOfDeleteAllFlashCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM flashCards";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFlashcardDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is frontText, backText, tags, markId, deckId, deckName, deckColor,
        // then flashCardId. The id is last here even though it is the first method parameter.
        final String _query = "UPDATE flashCards SET frontText=? , backText =? ,tags =?,markId =?,deckId =?, deckName =? , deckColor =? WHERE flashCardId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFlashcardDeck = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the three deck columns change. The card's text, tags and mark are left as they are.
        final String _query = "UPDATE flashCards SET deckId =?, deckName =? , deckColor =?  WHERE flashCardId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFlashcard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A single placeholder for the id. An id with no matching row deletes nothing and raises
        // no error.
        final String _query = "DELETE from flashCards WHERE flashCardId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsMarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders: the new markId first, then the id in the WHERE clause.
        final String _query = "UPDATE flashCards SET markId =? WHERE flashCardId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStudyStatusId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same two-argument layout as the markId statement: the new value first, then the id.
        final String _query = "UPDATE flashCards SET studyStatusId =? WHERE flashCardId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStudyDueDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets studyDueDate of one card. The value is bound as a string, like the other date
        // columns.
        final String _query = "UPDATE flashCards SET studyDueDate =? WHERE flashCardId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts a list of cards as one atomic batch, replacing any row whose key clashes. The call
   * suspends until the write finishes. An empty list commits a transaction that writes nothing.
   */
  @Override
  public Object insertFlashcard(final List<FlashcardDb> flashCards,
      Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a transactional write rather than on its plain
    // query executor. The explicit begin and end below still mark the batch boundary.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Opening the transaction before the insert makes the whole list succeed or fail together.
        // Without it, a failure partway through would leave the first cards written.
        __db.beginTransaction();
        try {
          // The adapter loops over the list and binds and executes each card with the REPLACE
          // statement.
          __insertionAdapterOfFlashcardDb.insert(flashCards);
          // Reached only if every insert succeeded. If any insert throws, this is skipped and
          // endTransaction rolls back the whole list.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always closes the transaction, committing if it was marked successful and rolling back
          // otherwise.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Re-inserts previously removed cards synchronously on the calling thread. It uses OR ABORT, so
   * if any of them clashes with an existing key, the exception escapes and none of the varargs
   * cards are kept.
   */
  @Override
  public void undoBulkDelete(final FlashcardDb... flashcards) {
    // Room's check that this blocking method is not being called from inside a coroutine
    // transaction, where a nested blocking transaction would not behave as expected.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array may be empty, in which case nothing is inserted and the transaction commits with
      // no change.
      __insertionAdapterOfFlashcardDbAbort.insert(flashcards);
      // Marked successful only after every card has been inserted. An ABORT conflict jumps
      // straight to the finally block, so the transaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Closing here commits the batch or rolls it back, and leaves the database with no open
      // transaction either way.
      __db.endTransaction();
    }
  }

  /**
   * Clears the table asynchronously as one transactional write. Callers suspend until the delete
   * has committed.
   */
  @Override
  public Object deleteAllFlashCards(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared compiled statement, or a fresh one if another caller is using it. It
        // must be released in the outer finally block so it can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFlashCards.acquire();
        try {
          // The transaction is opened inside the acquire/release block, so the statement is
          // released even when beginning or ending the transaction throws.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to its owner after the transaction has ended. Leaving it
          // unreleased would make later calls compile a new statement each time.
          __preparedStmtOfDeleteAllFlashCards.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Overwrites the text, tags, mark and deck columns of one card at once, blocking until done. Any
   * of the String arguments and markId may be null, which stores SQL NULL in that column. deckId
   * is always written.
   */
  @Override
  public void updateFlashcardDetails(final int flashCardId, final String frontText,
      final String backText, final String tags, final Integer markId, final int deckId,
      final String deckName, final String deckColor) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The shared statement keeps its bindings
    // until the next acquire binds over them.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlashcardDetails.acquire();
    // Each _argIndex follows the placeholder order of the UPDATE. For example, frontText goes to 1
    // and flashCardId to 8, even though flashCardId is the first parameter.
    int _argIndex = 1;
    if (frontText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, frontText);
    }
    _argIndex = 2;
    if (backText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, backText);
    }
    _argIndex = 3;
    if (tags == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tags);
    }
    _argIndex = 4;
    // markId is the only nullable numeric argument. Passing null clears the mark, whereas
    // updateIsMarked can only set a number.
    if (markId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, markId);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, deckId);
    _argIndex = 6;
    if (deckName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deckName);
    }
    _argIndex = 7;
    if (deckColor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deckColor);
    }
    // The id fills the WHERE placeholder, which is the eighth and last one in the statement.
    _argIndex = 8;
    _stmt.bindLong(_argIndex, flashCardId);
    // A failure while beginning or ending the transaction still reaches the release in the outer
    // finally block.
    try {
      __db.beginTransaction();
      try {
        // The number of rows changed is ignored. An unknown flashCardId changes zero rows and
        // returns normally.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releases the statement on both the success path and the exception path.
      __preparedStmtOfUpdateFlashcardDetails.release(_stmt);
    }
  }

  /**
   * Moves one card to another deck by rewriting deckId, deckName and deckColor together, so the
   * three stay consistent for that row. Null name or colour is stored as SQL NULL.
   */
  @Override
  public void updateFlashcardDeck(final int flashCardId, final int deckId, final String deckName,
      final String deckColor) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlashcardDeck.acquire();
    // deckId fills position 1, name 2, colour 3 and the id 4, matching the SET then WHERE order of
    // the statement.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deckId);
    _argIndex = 2;
    if (deckName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deckName);
    }
    _argIndex = 3;
    if (deckColor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deckColor);
    }
    _argIndex = 4;
    // flashCardId goes last because it is bound to the WHERE clause, after the three SET values.
    _stmt.bindLong(_argIndex, flashCardId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFlashcardDeck.release(_stmt);
    }
  }

  /**
   * Removes one card by id, blocking the caller. A missing id is not reported, because the
   * affected-row count is discarded.
   */
  @Override
  public void deleteFlashcard(final int flashCardId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFlashcard.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, flashCardId);
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE inside a transaction, as the other single-row writes do, so the
        // statement commits or rolls back on its own.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFlashcard.release(_stmt);
    }
  }

  /**
   * Sets markId of one card to a number. The primitive parameter means this path cannot clear the
   * mark. Clearing it goes through updateFlashcardDetails with a null markId.
   */
  @Override
  public void updateIsMarked(final int flashCardId, final int markId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsMarked.acquire();
    int _argIndex = 1;
    // The value is bound before the id because the SET placeholder comes before the WHERE
    // placeholder.
    _stmt.bindLong(_argIndex, markId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flashCardId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateIsMarked.release(_stmt);
    }
  }

  /**
   * Replaces studyStatusId of one card, blocking the caller. Other columns, including
   * studyDueDate, are untouched, so keeping the two consistent is up to the caller.
   */
  @Override
  public void updateStudyStatusId(final int flashCardId, final int studyStatusId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStudyStatusId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, studyStatusId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flashCardId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStudyStatusId.release(_stmt);
    }
  }

  /**
   * Replaces studyDueDate of one card with the given string, blocking the caller. It follows the
   * same acquire, bind, transaction and release order as the other single-column updates.
   */
  @Override
  public void updateStudyDueDate(final int flashCardId, final String studyDueDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStudyDueDate.acquire();
    int _argIndex = 1;
    // The date is bound with bindString directly, with no null branch, unlike the nullable columns
    // in the insert adapters.
    _stmt.bindString(_argIndex, studyDueDate);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flashCardId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStudyDueDate.release(_stmt);
    }
  }

  /**
   * Returns every card whose contentId equals the argument, newest id first. The result is an
   * empty list, never null, when nothing matches.
   */
  @Override
  public Object getFlashcardsByContentId(final int contentId,
      Continuation<? super List<FlashcardDb>> $completion) {
    // ORDER BY flashCardId DESC puts the highest id first. For example, ids 3, 10 and 7 come back
    // as 10, 7, 3.
    final String _sql = "SELECT * FROM flashCards where contentId =? ORDER BY flashCardId DESC";
    // Borrows a pooled query object sized for one argument. The release in the callable's finally
    // block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    // The signal lets Room cancel the running SQLite query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction. The callable runs off the caller's
    // coroutine, and its result resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlashcardDb>>() {
      @Override
      public List<FlashcardDb> call() throws Exception {
        // The two trailing arguments ask for no copy of the cursor and pass no cancellation signal
        // to this inner query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // here, before any row is read, rather than producing a partly filled list.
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
          // getCount sizes the list to the row count, so adding rows never grows the array.
          final List<FlashcardDb> _result = new ArrayList<FlashcardDb>(_cursor.getCount());
          // Each row becomes a new FlashcardDb. Fields are copied one by one with the getter type
          // that matches each column.
          while (_cursor.moveToNext()) {
            final FlashcardDb _item;
            _item = new FlashcardDb();
            final int _tmpFlashCardId;
            _tmpFlashCardId = _cursor.getInt(_cursorIndexOfFlashCardId);
            _item.setFlashCardId(_tmpFlashCardId);
            final int _tmpDeckId;
            _tmpDeckId = _cursor.getInt(_cursorIndexOfDeckId);
            _item.setDeckId(_tmpDeckId);
            final String _tmpDeckName;
            // String columns are checked with isNull first, so SQL NULL becomes Java null and not
            // an empty string.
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
            // Reverses the 1 or 0 encoding used on insert. Any non-zero value reads as true, for
            // example 2 gives true.
            _tmpIsLocked = _tmp != 0;
            _item.setLocked(_tmpIsLocked);
            final Integer _tmpMarkId;
            // markId is read into a boxed Integer, so a stored NULL stays null and is not confused
            // with a real mark of 0.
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
          // Returned while the cursor is still open. The finally block then closes the cursor and
          // releases the pooled query before the list reaches the caller.
          return _result;
        } finally {
          // The cursor is closed before the query object is released, so the pooled query is never
          // reused while its cursor is still live.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns cards from other content that are either untopiced or on a different topic, newest
   * first. The row mapping is identical to getFlashcardsByContentId.
   */
  @Override
  public Object getOtherFlashcards(final int contentId, final int topicId,
      Continuation<? super List<FlashcardDb>> $completion) {
    // Worked case with contentId 5 and topicId 7: a row with contentId 9 and topic 0 passes,
    // contentId 9 with topic 2 passes, contentId 9 with topic 7 fails, and any row with contentId
    // 5 fails. With topicId 0 the two OR branches cover every topic.
    final String _sql = "SELECT * FROM flashCards where contentId != ? AND (topicId == 0 OR topicId!= ?)  ORDER BY flashCardId DESC";
    // Two placeholders: contentId binds to position 1 and topicId to position 2, in the order they
    // appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlashcardDb>>() {
      @Override
      public List<FlashcardDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup and per-row copy as the other list queries. A new column
          // must be added to each of these loops, or it will be left at its default after a read.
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
          final List<FlashcardDb> _result = new ArrayList<FlashcardDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FlashcardDb _item;
            _item = new FlashcardDb();
            final int _tmpFlashCardId;
            _tmpFlashCardId = _cursor.getInt(_cursorIndexOfFlashCardId);
            _item.setFlashCardId(_tmpFlashCardId);
            final int _tmpDeckId;
            _tmpDeckId = _cursor.getInt(_cursorIndexOfDeckId);
            _item.setDeckId(_tmpDeckId);
            final String _tmpDeckName;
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
            _tmpIsLocked = _tmp != 0;
            _item.setLocked(_tmpIsLocked);
            final Integer _tmpMarkId;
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns cards on the given topic from content other than currentContentId, newest first. It is
   * the complement of getOtherFlashcards for a positive topic.
   */
  @Override
  public Object getRelatedFlashcards(final int currentContentId, final int topicId,
      Continuation<? super List<FlashcardDb>> $completion) {
    // The topicId > 0 guard means a topicId argument of 0 or below matches no rows. For example,
    // topicId 0 gives an empty list, even though untopiced cards exist.
    final String _sql = "SELECT * FROM flashCards where topicId > 0 AND topicId = ? AND contentId!= ?  ORDER BY flashCardId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The parameter order differs from the method signature: topicId is bound first, then
    // currentContentId, because that is the order the placeholders appear in the SQL.
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentContentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlashcardDb>>() {
      @Override
      public List<FlashcardDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final List<FlashcardDb> _result = new ArrayList<FlashcardDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FlashcardDb _item;
            _item = new FlashcardDb();
            final int _tmpFlashCardId;
            _tmpFlashCardId = _cursor.getInt(_cursorIndexOfFlashCardId);
            _item.setFlashCardId(_tmpFlashCardId);
            final int _tmpDeckId;
            _tmpDeckId = _cursor.getInt(_cursorIndexOfDeckId);
            _item.setDeckId(_tmpDeckId);
            final String _tmpDeckName;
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
            _tmpIsLocked = _tmp != 0;
            _item.setLocked(_tmpIsLocked);
            final Integer _tmpMarkId;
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns every card whose contentId is in the given list, newest first. The SQL is built for
   * each call because the IN list needs one placeholder per element.
   */
  @Override
  public Object getRelatedFlashcardsForArticle(final List<Integer> relatedArticleIds,
      Continuation<? super List<FlashcardDb>> $completion) {
    // The SQL text depends on the list size, so a fixed query string cannot be used here.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM flashCards where contentId IN (");
    final int _inputSize = relatedArticleIds.size();
    // Appends n comma-separated placeholders. For example, ids [4, 8, 15] give IN (?,?,?), and the
    // statement is acquired with three arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY flashCardId DESC");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters before the list, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in list order starting at 1. Duplicate ids just repeat a placeholder and still
    // match each row once. A null element throws NullPointerException when unboxed for bindLong.
    for (Integer _item : relatedArticleIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlashcardDb>>() {
      @Override
      public List<FlashcardDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final List<FlashcardDb> _result = new ArrayList<FlashcardDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Named _item_1 because _item is already used by the binding loop. The mapping is the
            // same as in the other list queries.
            final FlashcardDb _item_1;
            _item_1 = new FlashcardDb();
            final int _tmpFlashCardId;
            _tmpFlashCardId = _cursor.getInt(_cursorIndexOfFlashCardId);
            _item_1.setFlashCardId(_tmpFlashCardId);
            final int _tmpDeckId;
            _tmpDeckId = _cursor.getInt(_cursorIndexOfDeckId);
            _item_1.setDeckId(_tmpDeckId);
            final String _tmpDeckName;
            if (_cursor.isNull(_cursorIndexOfDeckName)) {
              _tmpDeckName = null;
            } else {
              _tmpDeckName = _cursor.getString(_cursorIndexOfDeckName);
            }
            _item_1.setDeckName(_tmpDeckName);
            final String _tmpDeckColor;
            if (_cursor.isNull(_cursorIndexOfDeckColor)) {
              _tmpDeckColor = null;
            } else {
              _tmpDeckColor = _cursor.getString(_cursorIndexOfDeckColor);
            }
            _item_1.setDeckColor(_tmpDeckColor);
            final int _tmpQuestionIndex;
            _tmpQuestionIndex = _cursor.getInt(_cursorIndexOfQuestionIndex);
            _item_1.setQuestionIndex(_tmpQuestionIndex);
            final int _tmpAbstractId;
            _tmpAbstractId = _cursor.getInt(_cursorIndexOfAbstractId);
            _item_1.setAbstractId(_tmpAbstractId);
            final String _tmpFrontText;
            if (_cursor.isNull(_cursorIndexOfFrontText)) {
              _tmpFrontText = null;
            } else {
              _tmpFrontText = _cursor.getString(_cursorIndexOfFrontText);
            }
            _item_1.setFrontText(_tmpFrontText);
            final String _tmpFrontMediaDb;
            if (_cursor.isNull(_cursorIndexOfFrontMediaDb)) {
              _tmpFrontMediaDb = null;
            } else {
              _tmpFrontMediaDb = _cursor.getString(_cursorIndexOfFrontMediaDb);
            }
            _item_1.setFrontMediaDb(_tmpFrontMediaDb);
            final String _tmpBackText;
            if (_cursor.isNull(_cursorIndexOfBackText)) {
              _tmpBackText = null;
            } else {
              _tmpBackText = _cursor.getString(_cursorIndexOfBackText);
            }
            _item_1.setBackText(_tmpBackText);
            final String _tmpBackMediaDb;
            if (_cursor.isNull(_cursorIndexOfBackMediaDb)) {
              _tmpBackMediaDb = null;
            } else {
              _tmpBackMediaDb = _cursor.getString(_cursorIndexOfBackMediaDb);
            }
            _item_1.setBackMediaDb(_tmpBackMediaDb);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item_1.setTags(_tmpTags);
            final int _tmpSubjectId;
            _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
            _item_1.setSubjectId(_tmpSubjectId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _item_1.setSubject(_tmpSubject);
            final int _tmpSystemId;
            _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId);
            _item_1.setSystemId(_tmpSystemId);
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            _item_1.setSystem(_tmpSystem);
            final int _tmpSectionId;
            _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            _item_1.setSectionId(_tmpSectionId);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            _item_1.setSection(_tmpSection);
            final int _tmpSequenceId;
            _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
            _item_1.setSequenceId(_tmpSequenceId);
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            _item_1.setDateCreated(_tmpDateCreated);
            final String _tmpUpdateDateCreated;
            if (_cursor.isNull(_cursorIndexOfUpdateDateCreated)) {
              _tmpUpdateDateCreated = null;
            } else {
              _tmpUpdateDateCreated = _cursor.getString(_cursorIndexOfUpdateDateCreated);
            }
            _item_1.setUpdateDateCreated(_tmpUpdateDateCreated);
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            _item_1.setLocked(_tmpIsLocked);
            final Integer _tmpMarkId;
            if (_cursor.isNull(_cursorIndexOfMarkId)) {
              _tmpMarkId = null;
            } else {
              _tmpMarkId = _cursor.getInt(_cursorIndexOfMarkId);
            }
            _item_1.setMarkId(_tmpMarkId);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            _item_1.setTopicId(_tmpTopicId);
            final String _tmpStudyDueDate;
            if (_cursor.isNull(_cursorIndexOfStudyDueDate)) {
              _tmpStudyDueDate = null;
            } else {
              _tmpStudyDueDate = _cursor.getString(_cursorIndexOfStudyDueDate);
            }
            _item_1.setStudyDueDate(_tmpStudyDueDate);
            final int _tmpStudyStatusId;
            _tmpStudyStatusId = _cursor.getInt(_cursorIndexOfStudyStatusId);
            _item_1.setStudyStatusId(_tmpStudyStatusId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            _item_1.setSubscriptionId(_tmpSubscriptionId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            _item_1.setContentId(_tmpContentId);
            final int _tmpContentTypeId;
            _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
            _item_1.setContentTypeId(_tmpContentTypeId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns cards whose contentTypeId is 3, excluding the given content and every id in the list,
   * newest first. The fixed id is bound ahead of the list.
   */
  @Override
  public Object getOtherFlashcardsForArticle(final int contentId,
      final List<Integer> relatedArticleIds, Continuation<? super List<FlashcardDb>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The contentTypeId filter uses the literal 3, not a bound argument, so changing it means
    // editing this SQL text.
    _stringBuilder.append("SELECT * FROM flashCards where contentTypeId == 3 AND contentId != ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND contentId NOT IN (");
    // Placeholders for the NOT IN list follow the single fixed contentId placeholder.
    final int _inputSize = relatedArticleIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  ORDER BY flashCardId DESC");
    final String _sql = _stringBuilder.toString();
    // One fixed argument plus the list. For example, contentId 2 with ids [4, 8] gives "contentId
    // != ? AND contentId NOT IN (?,?)" and three arguments, bound as 2, 4, 8.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    // The list starts at position 2 because position 1 already holds contentId.
    _argIndex = 2;
    for (Integer _item : relatedArticleIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlashcardDb>>() {
      @Override
      public List<FlashcardDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final List<FlashcardDb> _result = new ArrayList<FlashcardDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FlashcardDb _item_1;
            _item_1 = new FlashcardDb();
            final int _tmpFlashCardId;
            _tmpFlashCardId = _cursor.getInt(_cursorIndexOfFlashCardId);
            _item_1.setFlashCardId(_tmpFlashCardId);
            final int _tmpDeckId;
            _tmpDeckId = _cursor.getInt(_cursorIndexOfDeckId);
            _item_1.setDeckId(_tmpDeckId);
            final String _tmpDeckName;
            if (_cursor.isNull(_cursorIndexOfDeckName)) {
              _tmpDeckName = null;
            } else {
              _tmpDeckName = _cursor.getString(_cursorIndexOfDeckName);
            }
            _item_1.setDeckName(_tmpDeckName);
            final String _tmpDeckColor;
            if (_cursor.isNull(_cursorIndexOfDeckColor)) {
              _tmpDeckColor = null;
            } else {
              _tmpDeckColor = _cursor.getString(_cursorIndexOfDeckColor);
            }
            _item_1.setDeckColor(_tmpDeckColor);
            final int _tmpQuestionIndex;
            _tmpQuestionIndex = _cursor.getInt(_cursorIndexOfQuestionIndex);
            _item_1.setQuestionIndex(_tmpQuestionIndex);
            final int _tmpAbstractId;
            _tmpAbstractId = _cursor.getInt(_cursorIndexOfAbstractId);
            _item_1.setAbstractId(_tmpAbstractId);
            final String _tmpFrontText;
            if (_cursor.isNull(_cursorIndexOfFrontText)) {
              _tmpFrontText = null;
            } else {
              _tmpFrontText = _cursor.getString(_cursorIndexOfFrontText);
            }
            _item_1.setFrontText(_tmpFrontText);
            final String _tmpFrontMediaDb;
            if (_cursor.isNull(_cursorIndexOfFrontMediaDb)) {
              _tmpFrontMediaDb = null;
            } else {
              _tmpFrontMediaDb = _cursor.getString(_cursorIndexOfFrontMediaDb);
            }
            _item_1.setFrontMediaDb(_tmpFrontMediaDb);
            final String _tmpBackText;
            if (_cursor.isNull(_cursorIndexOfBackText)) {
              _tmpBackText = null;
            } else {
              _tmpBackText = _cursor.getString(_cursorIndexOfBackText);
            }
            _item_1.setBackText(_tmpBackText);
            final String _tmpBackMediaDb;
            if (_cursor.isNull(_cursorIndexOfBackMediaDb)) {
              _tmpBackMediaDb = null;
            } else {
              _tmpBackMediaDb = _cursor.getString(_cursorIndexOfBackMediaDb);
            }
            _item_1.setBackMediaDb(_tmpBackMediaDb);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item_1.setTags(_tmpTags);
            final int _tmpSubjectId;
            _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
            _item_1.setSubjectId(_tmpSubjectId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _item_1.setSubject(_tmpSubject);
            final int _tmpSystemId;
            _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId);
            _item_1.setSystemId(_tmpSystemId);
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            _item_1.setSystem(_tmpSystem);
            final int _tmpSectionId;
            _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            _item_1.setSectionId(_tmpSectionId);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            _item_1.setSection(_tmpSection);
            final int _tmpSequenceId;
            _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
            _item_1.setSequenceId(_tmpSequenceId);
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            _item_1.setDateCreated(_tmpDateCreated);
            final String _tmpUpdateDateCreated;
            if (_cursor.isNull(_cursorIndexOfUpdateDateCreated)) {
              _tmpUpdateDateCreated = null;
            } else {
              _tmpUpdateDateCreated = _cursor.getString(_cursorIndexOfUpdateDateCreated);
            }
            _item_1.setUpdateDateCreated(_tmpUpdateDateCreated);
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            _item_1.setLocked(_tmpIsLocked);
            final Integer _tmpMarkId;
            if (_cursor.isNull(_cursorIndexOfMarkId)) {
              _tmpMarkId = null;
            } else {
              _tmpMarkId = _cursor.getInt(_cursorIndexOfMarkId);
            }
            _item_1.setMarkId(_tmpMarkId);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            _item_1.setTopicId(_tmpTopicId);
            final String _tmpStudyDueDate;
            if (_cursor.isNull(_cursorIndexOfStudyDueDate)) {
              _tmpStudyDueDate = null;
            } else {
              _tmpStudyDueDate = _cursor.getString(_cursorIndexOfStudyDueDate);
            }
            _item_1.setStudyDueDate(_tmpStudyDueDate);
            final int _tmpStudyStatusId;
            _tmpStudyStatusId = _cursor.getInt(_cursorIndexOfStudyStatusId);
            _item_1.setStudyStatusId(_tmpStudyStatusId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            _item_1.setSubscriptionId(_tmpSubscriptionId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            _item_1.setContentId(_tmpContentId);
            final int _tmpContentTypeId;
            _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
            _item_1.setContentTypeId(_tmpContentTypeId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts every row in the table. The call suspends and resolves to the count as an Integer.
   */
  @Override
  public Object getFlashcardCount(Continuation<? super Integer> $completion) {
    // count(*) with no WHERE clause returns exactly one row, holding 0 for an empty table.
    final String _sql = "SELECT count(*) from flashCards";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count is the only column, so it is read at index 0 with no name lookup.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Used only when the cursor has no rows. It keeps the result non-null, matching what
            // count(*) reports for an empty table.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list: every column here maps to an int, boolean, Integer or String, so no
   * type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
