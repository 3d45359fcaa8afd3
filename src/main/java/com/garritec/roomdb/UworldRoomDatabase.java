/*
 * Defines the app's single Room database, which holds courses, decks, flashcards, per-question
 * flashcard counts and lectures, and exposes one DAO accessor per data access interface.
 * getDatabase lazily builds one shared instance over the file "uworld_database" and registers nine
 * migrations. Together they carry any schema from version 1 up to version 10. When an older file
 * is opened, Room runs the registered steps in sequence, each step taking the schema from one
 * version to the next.
 */
package com.garritec.roomdb;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.garritec.bean.Course;
import com.garritec.bean.DeckDb;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.Lecture;
import com.garritec.bean.QuestionFlashCardCount;
import com.garritec.dao.CourseDaoKotlin;
import com.garritec.dao.DecksDao;
import com.garritec.dao.DecksDaoKotlin;
import com.garritec.dao.DownloadDao;
import com.garritec.dao.FlashcardDao;
import com.garritec.dao.FlashcardDaoKotlin;
import com.garritec.dao.QuestionFlashCardCountDao;
import com.garritec.dao.QuestionFlashcardCountDaoKotlin;

/**
 * The version here must equal the end version of the last registered migration (9 to 10). With
 * exportSchema false, Room writes no schema JSON at build time.
 */
@Database(entities = {Course.class, DeckDb.class, FlashcardDb.class, QuestionFlashCardCount.class, Lecture.class},
        version = 10, exportSchema = false)
public abstract class UworldRoomDatabase extends RoomDatabase {

    // Volatile so that a thread which sees a non-null reference in getDatabase's unlocked first
    // check also sees a fully built database.
    private static volatile UworldRoomDatabase INSTANCE;

    // Room generates the implementations of these abstract accessors. Several DAO interfaces may
    // cover the same tables.
    public abstract CourseDaoKotlin courseDao();

    public abstract DownloadDao downloadDaoKotlin();

    public abstract DecksDao decksDao();

    public abstract FlashcardDao flashcardDao();

    public abstract QuestionFlashCardCountDao questionFlashCardCountDao();

    public abstract DecksDaoKotlin decksDaoKotlin();

    public abstract FlashcardDaoKotlin flashcardDaoKotlin();

    public abstract QuestionFlashcardCountDaoKotlin questionFlashcardCountDaoKotlin();

    // Uses a plain CREATE TABLE with no try/catch. If a course table already exists, execSQL
    // throws and the upgrade stops with that exception.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE course (userId INTEGER NOT NULL, userName TEXT, courseDetails TEXT, PRIMARY KEY(userId))");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // From this step onward, SQL errors are only logged. Room then goes on to the next
            // step and checks the resulting schema against the entities after the last one.
            try {
                // The decks and flashCards tables first appear here, each carrying subscriptionId.
                // Version 4 drops that column again.
                database.execSQL("CREATE TABLE IF NOT EXISTS `decks` (`deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `dateCreated` TEXT, `isDefault` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, PRIMARY KEY(`deckId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `flashCards` (`flashCardId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `questionIndex` INTEGER NOT NULL, `abstractId` INTEGER NOT NULL, `frontText` TEXT, `frontMedia` TEXT, `backText` TEXT, `backMedia` TEXT, `tags` TEXT, `subjectId` INTEGER NOT NULL, `subject` TEXT, `systemId` INTEGER NOT NULL, `system` TEXT, `sectionId` INTEGER NOT NULL, `section` TEXT, `sequenceId` INTEGER NOT NULL, `isCorrect` INTEGER, `isMarked` INTEGER NOT NULL, `dateCreated` TEXT, `updateDateCreated` TEXT, `isLocked` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, PRIMARY KEY(`flashCardId`))");
                // Stores one row of totals and in-app counts per questionIndex, the primary key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `questionFlashCardCount` (`questionIndex` INTEGER NOT NULL, `questionTotal` INTEGER NOT NULL, `questionInApp` INTEGER NOT NULL, `relatedTotal` INTEGER NOT NULL, `relatedInApp` INTEGER NOT NULL, `otherTotal` INTEGER NOT NULL, `otherInApp` INTEGER NOT NULL, `launchService` INTEGER NOT NULL, PRIMARY KEY(`questionIndex`))");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Dropping both tables discards all stored decks and flashcards. They are
                // recreated empty, without subscriptionId, and with media columns renamed to
                // frontMediaDb and backMediaDb.
                database.execSQL("DROP TABLE IF EXISTS `flashCards`");
                database.execSQL("DROP TABLE IF EXISTS `decks`");
                database.execSQL("CREATE TABLE IF NOT EXISTS `flashCards` (`flashCardId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `questionIndex` INTEGER NOT NULL, `abstractId` INTEGER NOT NULL, `frontText` TEXT, `frontMediaDb` TEXT, `backText` TEXT, `backMediaDb` TEXT, `tags` TEXT, `subjectId` INTEGER NOT NULL, `subject` TEXT, `systemId` INTEGER NOT NULL, `system` TEXT, `sectionId` INTEGER NOT NULL, `section` TEXT, `sequenceId` INTEGER NOT NULL, `isCorrect` INTEGER, `isMarked` INTEGER NOT NULL, `dateCreated` TEXT, `updateDateCreated` TEXT, `isLocked` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, PRIMARY KEY(`flashCardId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `decks` (`deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `dateCreated` TEXT, `isDefault` INTEGER NOT NULL,PRIMARY KEY(`deckId`))");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Only flashCards is rebuilt, so decks keep their rows. The new shape removes
                // isCorrect and isMarked and adds markId, studyDueDate and studyStatusId.
                database.execSQL("DROP TABLE IF EXISTS `flashCards`");
                database.execSQL("CREATE TABLE IF NOT EXISTS `flashCards` (`flashCardId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `questionIndex` INTEGER NOT NULL, `abstractId` INTEGER NOT NULL, `frontText` TEXT, `frontMediaDb` TEXT, `backText` TEXT, `backMediaDb` TEXT, `tags` TEXT, `subjectId` INTEGER NOT NULL, `subject` TEXT, `systemId` INTEGER NOT NULL, `system` TEXT, `sectionId` INTEGER NOT NULL, `section` TEXT, `sequenceId` INTEGER NOT NULL, `dateCreated` TEXT, `updateDateCreated` TEXT, `isLocked` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, `markId` INTEGER, `studyDueDate` TEXT, `studyStatusId` INTEGER NOT NULL, PRIMARY KEY(`flashCardId`))");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Both tables are dropped and recreated empty, with subscriptionId added back to
                // each. Any deck or flashcard rows from version 5 are lost.
                database.execSQL("DROP TABLE IF EXISTS `decks`");
                database.execSQL("DROP TABLE IF EXISTS `flashCards`");
                database.execSQL("CREATE TABLE IF NOT EXISTS `decks` (`deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `dateCreated` TEXT, `isDefault` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, PRIMARY KEY(`deckId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `flashCards` (`flashCardId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `deckName` TEXT, `deckColor` TEXT, `questionIndex` INTEGER NOT NULL, `abstractId` INTEGER NOT NULL, `frontText` TEXT, `frontMediaDb` TEXT, `backText` TEXT, `backMediaDb` TEXT, `tags` TEXT, `subjectId` INTEGER NOT NULL, `subject` TEXT, `systemId` INTEGER NOT NULL, `system` TEXT, `sectionId` INTEGER NOT NULL, `section` TEXT, `sequenceId` INTEGER NOT NULL, `dateCreated` TEXT, `updateDateCreated` TEXT, `isLocked` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, `markId` INTEGER, `studyDueDate` TEXT, `studyStatusId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, PRIMARY KEY(`flashCardId`))");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Dropping first means the CREATE below always builds this exact shape, even over
                // an earlier Lecture table.
                database.execSQL("DROP TABLE IF EXISTS `Lecture`");
                // The composite key lectureId plus subscriptionId lets the same lecture id appear
                // once for each subscription.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Lecture` (`lectureId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `sectionName` TEXT, `superDivisionId` INTEGER NOT NULL, `superDivisionName` TEXT, `superDivisionSequenceId` INTEGER NOT NULL, `subDivisionId` INTEGER NOT NULL, `subDivisionName` TEXT, `topicName` TEXT, `totalTimeSpentInSeconds` INTEGER NOT NULL, `isCramCourseLecture` INTEGER NOT NULL, `sequenceId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `isDownLoaded` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`lectureId`, `subscriptionId`))");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Adding columns in place keeps existing lecture rows. The name column is
                // nullable, so old rows read null.
                database.execSQL("ALTER TABLE 'Lecture' ADD COLUMN 'level3DivisionName' TEXT");
                // SQLite rejects ADD COLUMN with NOT NULL unless a default is given. Existing rows
                // therefore get 0 for this column and the next one.
                database.execSQL("ALTER TABLE 'Lecture' ADD COLUMN 'level3DivisionId' INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE 'Lecture' ADD COLUMN 'level3DivisionSequenceId' INTEGER NOT NULL DEFAULT 0");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Existing flashcards keep their data and read 0 for both new columns until they
                // are rewritten.
                database.execSQL("ALTER TABLE 'flashCards' ADD COLUMN 'contentId' INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE 'flashCards' ADD COLUMN 'contentTypeId' INTEGER NOT NULL DEFAULT 0");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // The column must exist before the UPDATE below can set it. Every row starts at 0.
                database.execSQL("ALTER TABLE 'Lecture' ADD COLUMN 'syllabusTypeId' INTEGER NOT NULL DEFAULT 0");
                // Backfills the new column from the old flag. For example, a row with
                // isCramCourseLecture 1 gets syllabusTypeId 2, and a row with 0 gets 1. SQLite
                // matches table names without regard to case, so LECTURE refers to Lecture.
                database.execSQL("UPDATE LECTURE SET syllabusTypeId = CASE WHEN isCramCourseLecture = 1 THEN 2 ELSE 1 END");
                // Added after the backfill. Rows keep the default 0 because no step here sets this
                // column.
                database.execSQL("ALTER TABLE 'Lecture' ADD COLUMN 'subDivisionSequenceId' INTEGER NOT NULL DEFAULT 0");
            } catch (Exception ex) {
                Log.d("UWorldRoomDb:", ex.getMessage());
            }
        }
    };


    // Double-checked locking. The unlocked check avoids synchronizing once the instance exists,
    // and the second check inside the lock stops two threads that both saw null from building two
    // databases. The application context is passed so the singleton does not hold on to the
    // caller's context.
    public static UworldRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (UworldRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Room picks the chain of registered steps from the file's stored version. For
                    // example, a file at version 7 runs 7 to 8, then 8 to 9, then 9 to 10. No
                    // destructive fallback is configured, so a version without a path to 10 makes
                    // opening the database fail.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    UworldRoomDatabase.class, "uworld_database")
                            .addMigrations(MIGRATION_1_2,
                                    MIGRATION_2_3,
                                    MIGRATION_3_4,
                                    MIGRATION_4_5,
                                    MIGRATION_5_6,
                                    MIGRATION_6_7,
                                    MIGRATION_7_8,
                                    MIGRATION_8_9,
                                    MIGRATION_9_10).build();
                }
            }
        }
        // Every caller receives the same instance, whatever context it passed in.
        return INSTANCE;
    }
}
