package com.garritec.content

import com.garritec.SignedIn
import com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 38: SmartPath stats, per subject of the course, against the target score. */
@RunWith(BackendRunner::class)
class SmartPathTest {

    @Test
    fun statsListEverySubjectOfTheCourseWithItsQuestions() {
        SignedIn.course(13)
        val vm = GetSmartPathStatsViewModelKotlin().apply {
            initializeService(SignedIn.app.retrofitApiService)
            getSmartPathStats()
        }
        awaitUntil("the SmartPath stats") { vm.smartPathStatsList.isNotEmpty() }
        assertEquals(listOf("Adult Health", "Child Health", "Pharmacology"), vm.smartPathStatsList.map { it.name })
        assertEquals(listOf(7, 3, 6), vm.smartPathStatsList.map { it.totalQuestions })
        assertEquals(setOf(0), vm.smartPathStatsList.map { it.questionsAttempted }.toSet())
        assertEquals(setOf(75), vm.smartPathStatsList.map { it.targetScoreInt }.toSet())
    }
}
