package com.garritec.util

import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.retrofit.GetTestUtil

object GetTestUtilsKotlin {

    /**
     * Merges fetched questions into the original question list
     *
     * @param generatedTest the test holding the fetched questions
     * @param originalQuestionList the original question list
     * @param searchResultSequenceMap question index to sequence Map
     * @param questionsToBeFetched the questions to be replaced by the fetched ones
     * @return test
     */
    @Throws(Exception::class)
    fun mergeFetchedQuestions(
        generatedTest: GeneratedTest?,
        originalQuestionList: List<Question>?,
        searchResultSequenceMap: Map<Int, Int>?,
        questionsToBeFetched: List<Question>?,
        qbankId: Int = 0,
        topLevelProduct: TopLevelProduct?,
        isTablet: Boolean = false
    ): GeneratedTest {
        // Fetched questions take their sequence from the map by questionIndex, or 0 when absent.
        // They are flagged as fetched before the model is built.
        generatedTest?.questionList?.forEach { question ->
            question.questionSequence =
                searchResultSequenceMap?.get(question.questionIndex) ?: 0
            question.setDataFetched(true)
        }

        val testModel = GetTestUtil.getTest(
            generatedTest,
            topLevelProduct,
            QbankId.getQbankById(qbankId),
            isTablet,
            true,
            true
        )
        // Works on a copy, so the caller's original list is never mutated.
        var updatedQuestionList: MutableList<Question> =
            ArrayList(originalQuestionList.orEmpty())

        // Relies on testModel.questionList matching questionsToBeFetched by position. Each
        // requested question must be in the original list, or indexOf gives -1 and removeAt
        // throws.
        questionsToBeFetched?.forEachIndexed { index, question ->
            val fetchedQuestion = testModel.questionList[index]
            val questionIndex =
                updatedQuestionList.indexOf(question)
            updatedQuestionList.removeAt(questionIndex)
            updatedQuestionList.add(questionIndex, fetchedQuestion)
            // For these products, the fetched question records its list position and a string
            // sequence id. For example, sequence 7 becomes "7".
            if (topLevelProduct == TopLevelProduct.CFA
                || qbankId == QbankId.FP.qbankId || CommonUtils.isWileyProduct(qbankId)
            ) {
                fetchedQuestion.parentPartitionIndex = questionIndex
                fetchedQuestion.customSequenceId =
                    fetchedQuestion.questionSequence.toString()
            }
        }
        //Create new question list with updates.
        testModel.questionList = updatedQuestionList
        return testModel
    }
}
