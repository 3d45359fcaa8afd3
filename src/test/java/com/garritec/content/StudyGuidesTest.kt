package com.garritec.content

import com.garritec.SignedIn
import com.garritec.viewmodel.SyllabusViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 26: study guides — units with their lessons, a lesson marked complete counts in its unit's progress. */
@RunWith(BackendRunner::class)
class StudyGuidesTest {

    private fun syllabus() = SyllabusViewModel().apply {
        initializeService(SignedIn.app.retrofitApiService)
        initSyllabusList(SignedIn.app.subscription.qBankId)
        awaitUntil("the study guide units") { sectionList.isNotEmpty() }
    }

    @Test
    fun lessonMarkedCompleteCountsInItsUnit() {
        SignedIn.course(13)
        val before = syllabus()
        assertEquals(listOf("Adult Health", "Child Health"), before.sectionList.map { it.name })
        assertEquals(listOf("Heart failure basics", "Insulin types"), before.sectionList[0].syllabusList!!.map { it.name })
        assertEquals(3 to 0, before.getTotalAndCompletedLessonsCount(before.sectionList))

        var marked: Boolean? = null
        before.onMarkAsFinishedEvent.observeForever { marked = it }
        before.syllabusMarkAsCompleted(listOf(403), true)
        awaitUntil("the lesson marked complete") { marked == true }

        val after = syllabus()
        assertEquals(3 to 1, after.getTotalAndCompletedLessonsCount(after.sectionList))
        assertEquals(listOf(false, true), after.sectionList.map { it.isFinished })
    }
}
