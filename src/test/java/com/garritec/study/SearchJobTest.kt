package com.garritec.study

import com.garritec.SignedIn
import com.garritec.bean.CreateTestCriteria
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.SearchViewModelKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 17: a question of a test taken is found by a word of it and opened, as the search screen does. */
@RunWith(BackendRunner::class)
class SearchJobTest {

    @Test
    fun searchFindsATakenQuestionAndOpensIt() {
        val course = SignedIn.course(13)
        val product = CommonUtils.getTopLevelProduct(SignedIn.app)!!
        runBlocking {
            CreateTestRepositoryKotlin(SignedIn.app.retrofitApiService)
                .generateNewTest(CreateTestCriteria(questionIds = "1002", noOfQuestions = 1), product, false, false, course.qBankId)
                .first().getOrThrow()
        }
        val vm = SearchViewModelKotlin().apply { setApiService(SignedIn.app.retrofitApiService) }

        vm.await(vm.searchCompletedEvent) { vm.searchQuestion("\"digoxin\"", product, false) }
        val found = vm.searchResult!!.questionList!!
        assertEquals(listOf(1002), found.map { it.questionIndex })
        assertEquals("Pharmacology", found[0].superDivisionName)

        val position = vm.await(vm.testDetailsFetchCompletedEvent) {
            vm.getTestByQuestionIndex(found, course.qBankId, product, false, 0, null)
        }
        assertEquals(0, position)
        val opened = vm.generatedTest.get()!!.questionList[0]
        assertTrue(opened.questionText, opened.questionText.contains("digoxin"))
    }
}
