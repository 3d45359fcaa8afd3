/*
 * Checks four rules through view models and repositories run against the backend, with no screens
 * involved. Feedback goes out through sendFeedback, and the test reads the last body the backend
 * stored to see which rating fields were sent. The auto-feedback and note tests each call a fresh
 * query or view model after every change, so each check sees server state. The delete and undo
 * tests reuse the view model that made the delete, because the undo takes what that instance kept.
 */
package com.garritec.study

import com.garritec.SignedIn
import com.garritec.bean.Comment
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.NotebookActionType
import com.garritec.viewmodel.FeedbackViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import com.garritec.viewmodel.StudyPlannerViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Rules of the study screens: lecture feedback ratings, closed auto feedback, undoing a deleted note and a deleted task. */
@RunWith(BackendRunner::class)
class StudyRulesTest {

    @Test
    fun lectureFeedbackSendsBothRatingsQuestionFeedbackNone() {
        SignedIn.course(13)
        val vm = FeedbackViewModelKotlin().apply { initializeService(SignedIn.app.retrofitApiService) }
        // Setting both ratings must leave the sub content type at ALL, whose id is then sent with
        // the lecture feedback.
        vm.onUBooksRatingChanged(4f)
        vm.onLectureVideosRatingChanged(5f)
        assertEquals(FeedbackViewModelKotlin.SubContentType.ALL, vm.selectedSubContentType)
        val lecture = Comment(id = 401, comment = "Clear slides", courseContentTypeId = CourseContentType.LECTURE.courseContentTypeId,
            videoRating = vm.lectureVideosRating.get(), bookRating = vm.ubooksRating.get())
        vm.await(vm.createTicketSuccessEvent) { vm.sendFeedback(lecture, vm.selectedSubContentType.id) }
        val sent = storeList("feedback").last()
        // Lecture feedback must send content 401, sub content type 0, book rating 4 and video
        // rating 5.
        assertEquals(listOf(401, 0, 4, 5), listOf("contentId", "subContentTypeId", "bookRating", "videoRating").map { sent[it].asInt })

        // The question comment sets rating 3 and bookRating 2, yet with NONE the stored body must
        // have neither bookRating nor subContentTypeId.
        val question = Comment(id = 1003, comment = "Typo", courseContentTypeId = CourseContentType.QUESTION.courseContentTypeId, rating = 3, bookRating = 2)
        vm.await(vm.createTicketSuccessEvent) { vm.sendFeedback(question, FeedbackViewModelKotlin.SubContentType.NONE.id) }
        val plain = storeList("feedback").last()
        assertEquals(1003, plain["contentId"].asInt)
        assertFalse(plain.has("bookRating") || plain.has("subContentTypeId"))
    }

    @Test
    fun closedAutoFeedbackIsNotAskedAgainInTheCourse() {
        val course = SignedIn.course(13)
        val lectures = LectureRepositoryKotlin(SignedIn.app.retrofitApiService)
        // asked() makes a new call each time, so the second check sees the state after the update.
        fun asked() = runBlocking { lectures.isAutoFeedbackEnabled(401, CourseContentType.LECTURE.courseContentTypeId).first().getOrThrow() }
        assertTrue(asked())
        val vm = FeedbackViewModelKotlin().apply { initializeService(SignedIn.app.retrofitApiService) }
        // Closing is recorded by subscriptionId, and lecture 401 must then no longer be asked for.
        vm.await(vm.feedbackActionSuccessEvent) { vm.updateAutoFeedbackDate(course.subscriptionId) }
        assertFalse(asked())
    }

    @Test
    fun undoneNoteDeleteBringsTheNoteBack() {
        val qbankId = SignedIn.course(13).qBankId
        // A new view model per call, so each listing reflects the server state after the last
        // action.
        fun listed() = MyNotebookListViewModelKotlin().apply {
            initializeApiService(SignedIn.app.retrofitApiService)
            await(onFetchNoteListComplete) { getNotebookListAPICall(qbankId) }
        }
        val vm = listed()
        vm.await(vm.onDeleteNoteCompletedEvent) { vm.deleteUndoDeleteNote(vm.allNotebookMap["nb-2"]!!, NotebookActionType.DELETE, false) }
        assertTrue(listed().allNotebookMap["nb-2"] == null)
        // The undo must come from the same vm as the delete, since it passes that vm's
        // deletedNote.
        vm.await(vm.onUndoMoveDeleteCallCompletedEvent) { vm.deleteUndoDeleteNote(vm.deletedNote, NotebookActionType.UNDO_DELETE, false) }
        // After the undo, nb-1's child notes must be titled exactly Digoxin.
        assertEquals(listOf("Digoxin"), listed().allNotebookMap["nb-1"]!!.childNotes!!.map { it.title })
    }

    @Test
    fun undoneTaskDeleteBringsTheTaskBack() {
        SignedIn.course(13)
        // A fresh planner per call, so ids() reads the server's task list after each delete or
        // undo.
        fun planner() = StudyPlannerViewModel().apply {
            initializeService(SignedIn.app.retrofitApiService)
            await(onActivePlanFetchedResult) { getDefaultPlanAndTasks() }
        }
        fun ids(vm: StudyPlannerViewModel) = vm.studyPlanAndTasks!!.userTasks!!.map { it.subscriptionTaskUniqueId }
        val vm = planner()
        val id = ids(vm).first()
        // deleteTasksResult yields the ids with the undo flag, so a plain delete must give false
        // and the undo must give true.
        assertEquals(Pair(listOf(id), false), vm.await(vm.deleteTasksResult) { vm.deleteTasks(listOf(id), emptyList()) })
        assertFalse(id in ids(planner()))
        assertEquals(Pair(listOf(id), true), vm.await(vm.deleteTasksResult) { vm.deleteTasks(listOf(id), emptyList(), isUndo = true) })
        assertTrue(id in ids(planner()))
    }
}
