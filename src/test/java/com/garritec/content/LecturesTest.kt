/*
 * Drives the lecture view models directly against the backend. The list model supplies a lecture's
 * division ids, the detail model saves a note on that lecture, and the notes model fetches notes
 * grouped by chapter. Each step waits for its model's loading state to clear before reading
 * results. The delete test checks both the model's own list and a fresh fetch.
 */
package com.garritec.content

import com.garritec.SignedIn
import com.garritec.bean.Subscription
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.GenerateNotesForLecturesViewModelKotlin
import com.garritec.viewmodel.LSELectureDetailViewModelKotlin
import com.garritec.viewmodel.LecturesListViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** A note written at the lecture is listed with the lecture notes; deleting the last one leaves none. */
@RunWith(BackendRunner::class)
class LecturesTest {

    /**
     * This is a getter, so each use calls UworldRoomDatabase.getDatabase again rather than holding
     * a reference.
     */
    private val dao get() = UworldRoomDatabase.getDatabase(SignedIn.app).downloadDaoKotlin()

    private fun lectureList(): LecturesListViewModelKotlin {
        val sub = SignedIn.app.subscription
        return LecturesListViewModelKotlin().apply {
            qbankId = sub.qBankId
            initializeApiService(SignedIn.app.retrofitApiService, dao)
            initialize(1, sub.name.orEmpty(), sub.subscriptionId)
            // fetchData stays true while the list loads, so reading lectureSuperDivisionsList
            // before it clears could find no lectures.
            awaitUntil("the lecture list") { !fetchData.get() }
        }
    }

    private fun detailOf(lectureId: Int, list: LecturesListViewModelKotlin): LSELectureDetailViewModelKotlin {
        val sub = SignedIn.app.subscription
        // fetchLectures needs the lecture's super and sub division ids, taken here from the list.
        // first throws if the id is in no division.
        val lecture = list.lectureSuperDivisionsList.flatMap { it.lectureList.orEmpty() }.first { it.lectureId == lectureId }
        return LSELectureDetailViewModelKotlin().apply {
            initialize(SignedIn.app.retrofitApiService, dao)
            fetchLectures(sub.subscriptionId, sub.qBankId, lecture.superDivisionId, lecture.subDivisionId, lecture.lectureId)
            awaitUntil("the lecture's detail") { lectures.isNotEmpty() }
        }
    }

    private fun notesOf(sub: Subscription) = GenerateNotesForLecturesViewModelKotlin().apply {
        initializeService(SignedIn.app.retrofitApiService)
        getLectureNotesList(sub, QbankEnumsKotlin.TopLevelProduct.NCLEX, sub.qBankId)
        awaitUntil("the lecture notes") { !getFetchData() }
    }

    @Test
    fun noteWrittenAtTheLectureIsListedWithTheLectureNotes() {
        val sub = SignedIn.course(13)
        val detail = detailOf(402, lectureList())
        val lecture = detail.lectures.single { it.lectureId == 402 }
        lecture.userNotes = "Rapid-acting insulin: give with meals"
        // The note is set on the fetched lecture object and saved with it, and isLoading clears
        // once the save returns.
        detail.saveLectureNotes(lecture)
        awaitUntil("the note's save") { !detail.isLoading().get() }

        val notes = notesOf(sub)
        val chapter = notes.getSortedNotesList().single()
        assertEquals("Adult Health", chapter.superDivisionName)
        val byLecture = chapter.lectureNotesList!!.associate { it.lectureId to it.userNotes }
        // Lecture 401's note is seeded and lecture 402's is the one just saved, so both sit under
        // the single Adult Health chapter.
        assertEquals(mapOf(401 to "Daily weights!", 402 to "Rapid-acting insulin: give with meals"), byLecture)
        assertTrue(chapter.chapterNumber!!.startsWith(sub.name.orEmpty()))
    }

    @Test
    fun deletedLectureNoteLeavesTheNotesWithItsChapter() {
        val sub = SignedIn.course(13)
        val notes = notesOf(sub)
        val note = notes.getSortedNotesList().single().lectureNotesList!!.single()
        assertEquals(401, note.lectureId)
        var deleted = false
        // The observer is registered before the delete so the completion is not missed, and
        // observeForever needs no lifecycle owner.
        notes.getDeleteCompleted().observeForever { deleted = true }
        notes.deleteLectureNotes(note)
        awaitUntil("the note deleted") { deleted }
        // Deleting the chapter's only note removes the chapter from the sorted list instead of
        // leaving it empty.
        assertTrue(notes.getSortedNotesList().isEmpty())

        var none = false
        GenerateNotesForLecturesViewModelKotlin().apply {
            initializeService(SignedIn.app.retrofitApiService)
            // A fresh model checks what the server now returns. Its no-notes signal is observed
            // before the fetch starts so it cannot fire unseen.
            getNoLectureNotesAvailable().observeForever { none = true }
            getLectureNotesList(sub, QbankEnumsKotlin.TopLevelProduct.NCLEX, sub.qBankId)
        }
        awaitUntil("no lecture notes") { none }
    }
}
