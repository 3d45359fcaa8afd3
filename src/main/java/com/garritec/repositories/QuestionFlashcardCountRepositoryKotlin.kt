/*
 * Wraps the flashcard-count DAO so callers can read and update per-question flashcard counts from
 * the Room database. Every read is a cold Flow that runs its single DAO query on the IO dispatcher
 * when collected, emits one value and completes, so each new collection queries again. Plain
 * update and delete methods run on the caller's thread, so callers must move them off the main
 * thread themselves. The class keeps no state of its own besides the DAO and the dispatcher.
 */
package com.garritec.repositories

import com.garritec.bean.QuestionFlashCardCount
import com.garritec.config.QbankApplication
import com.garritec.dao.QuestionFlashcardCountDaoKotlin
import com.garritec.roomdb.UworldRoomDatabase
import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class QuestionFlashcardCountRepositoryKotlin(qBankApplication: QbankApplication) {
    /**
     * Resolved once at construction from the application's database; every method below shares
     * this one DAO.
     */
    private var questionFlashCardCountDao: QuestionFlashcardCountDaoKotlin = UworldRoomDatabase.getDatabase(qBankApplication).questionFlashcardCountDaoKotlin()
    /**
     * Used by flowOn and withContext only; changing it moves all flow reads and the bulk delete to
     * another dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Emits the whole list once per collection; later table changes are not pushed, so collect
     * again to refresh.
     */
    fun getAllQuestionFlashcardCount(): Flow<List<QuestionFlashCardCount>> = flow {
        val questionFlashCardCount: List<QuestionFlashCardCount> = questionFlashCardCountDao.getAllQuestionFlashCount()
        emit(questionFlashCardCount)
    }.flowOn(dispatcher)

    /**
     * Suspends but does not switch to the dispatcher, so the insert runs in whatever coroutine
     * context the caller uses.
     */
    suspend fun insertFlashcardCount(questionFlashCardCount: List<QuestionFlashCardCount>) {
        questionFlashCardCountDao.insertQuestionFlashCardCount(questionFlashCardCount)
    }

    /**
     * Not suspending and not dispatched: calling this on the main thread runs the DAO delete
     * there.
     */
    fun deleteFlashcardCount(questionFlashCardCount: QuestionFlashCardCount) {
        questionFlashCardCountDao.deleteQuestionFlashCardCount(questionFlashCardCount)
    }

    /**
     * Unlike the other reads, a DAO exception is caught and emitted as Result.failure, so
     * collectors see a value instead of a thrown error.
     */
    fun getFlashcardCounts(): Flow<Result<Int>> = flow {
        try {
            val flashcardCount = questionFlashCardCountDao.getQuestionFlashCardCount()
            emit( Result.success(flashcardCount))
        } catch(e: Exception) {
            emit(Result.failure(e))
        }
    }.flowOn(dispatcher)

    /**
     * The nullable Int lets the DAO's result pass through unchanged, so collectors must handle
     * null.
     */
    fun getInAppFlashCardCountByQuestionIndex(questionIndex: Int): Flow<Int?> = flow {
        val inAppFlashCardCount = questionFlashCardCountDao.getInAppFlashCardCountByQuestionIndex(questionIndex)
        emit(inAppFlashCardCount)
    }.flowOn(dispatcher)

    /**
     * Passes all six values to one DAO call, so totals, in-app counts and the launch flag for this
     * question index change together.
     */
    fun updateFlashcardTotalCount(relatedTotal: Int, relatedInApp: Int, otherTotal: Int,
                                  otherInApp: Int, launchService: Boolean,
                                  questionIndex: Int) {
        questionFlashCardCountDao.updateTotalCount(relatedTotal, relatedInApp, otherTotal, otherInApp, launchService, questionIndex)
    }

    /**
     * withContext makes this the only write here that moves itself onto the IO dispatcher before
     * calling the DAO.
     */
    suspend fun deleteAllQuestionFlashCardCounts() {
        withContext(dispatcher) {
            questionFlashCardCountDao.deleteAllQuestionFlashCardCounts()
        }
    }

    /**
     * The comparison is done by the DAO; this flow only forwards its Boolean, and the two methods
     * below follow the same pattern.
     */
    fun isOtherTotalCountGreaterThanOtherInAppCount(questionIndex: Int): Flow<Boolean> = flow {
        val isOtherTotalCountGreaterThanOtherInAppCount = questionFlashCardCountDao.isOtherTotalCountGreaterThanOtherInAppCount(questionIndex)
        emit(isOtherTotalCountGreaterThanOtherInAppCount)
    }.flowOn(dispatcher)

    fun isRelatedTotalCountGreaterThanRelatedInAppCount(questionIndex: Int): Flow<Boolean> = flow {
        val isRelatedTotalCountGreaterThanRelatedInAppCount = questionFlashCardCountDao.isRelatedTotalCountGreaterThanRelatedInAppCount(questionIndex)
        emit(isRelatedTotalCountGreaterThanRelatedInAppCount)
    }.flowOn(dispatcher)

    fun isQuestionTotalCountGreaterThanQuestionInAppCount(questionIndex: Int): Flow<Boolean> = flow {
        val isQuestionTotalCountGreaterThanQuestionInAppCount = questionFlashCardCountDao.isQuestionTotalCountGreaterThanQuestionInAppCount(questionIndex)
        emit(isQuestionTotalCountGreaterThanQuestionInAppCount)
    }.flowOn(dispatcher)

    /**
     * Like the other update methods, this calls the DAO directly on the caller's thread.
     */
    fun updateQuestionInAppCount(questionInApp: Int, questionIndex: Int) {
        questionFlashCardCountDao.updateQuestionInAppCount(questionInApp, questionIndex)
    }

    fun updateRelatedInAppCount(relatedInApp: Int, questionIndex: Int) {
        questionFlashCardCountDao.updateRelatedInAppCount(relatedInApp, questionIndex)
    }

    fun updateOtherInAppCount(otherInApp: Int, questionIndex: Int) {
        questionFlashCardCountDao.updateOtherInAppCount(otherInApp, questionIndex)
    }

    /**
     * The Boolean is nullable, so collectors must handle null as well as true and false.
     */
    fun isLaunchService(questionIndex: Int): Flow<Boolean?> = flow {
        val launchService = questionFlashCardCountDao.isLaunchService(questionIndex)
        emit(launchService)
    }.flowOn(dispatcher)

    /**
     * Reads run on the IO dispatcher, so a collector on the main thread does not block.
     */
    fun getTotalOtherCount(questionIndex: Int): Flow<Int> = flow {
        val totalOtherCount = questionFlashCardCountDao.getOtherTotalCount(questionIndex)
        emit(totalOtherCount)
    }.flowOn(dispatcher)

    fun getTotalRelatedCount(questionIndex: Int): Flow<Int> = flow {
        val totalRelatedCount = questionFlashCardCountDao.getRelatedTotalCount(questionIndex)
        emit(totalRelatedCount)
    }.flowOn(dispatcher)

    fun getQuestionTotalCount(questionIndex: Int): Flow<Int> = flow {
        val questionTotalCount = questionFlashCardCountDao.getQuestionTotalCount(questionIndex)
        emit(questionTotalCount)
    }.flowOn(dispatcher)

    /**
     * Forwards the question index and count as given; any arithmetic on the stored total is left
     * to the DAO.
     */
    fun updateRelatedToTalCountOnDelete(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateRelatedToTalCountOnDelete(questionIndex, count)
    }

    fun updateOtherTotalCountOnDelete(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateOtherTotalCountOnDelete(questionIndex, count)
    }

    fun updateQuestionCountOnDelete(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateQuestionCountOnDelete(questionIndex, count)
    }

    /**
     * Calls the same DAO method as updateQuestionFlashcardCount, so the two methods have the same
     * effect for the same arguments.
     */
    fun updateQuestionTotalCountOnInsert(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateQuestionFlashcardCount(questionIndex, count)
    }

    fun updateRelatedTotalCountOnInsert(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateRelatedTotalCountOnInsert(questionIndex, count)
    }

    fun updateOtherTotalCountOnInsert(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateOtherTotalCountOnInsert(questionIndex, count)
    }

    fun updateQuestionFlashcardCount(questionIndex: Int, count: Int) {
        questionFlashCardCountDao.updateQuestionFlashcardCount(questionIndex, count)
    }

    /**
     * Emits the DAO's answer once; because the flow is cold, each collection checks again.
     */
    fun doesQuestionFlashcardCountExist(questionIndex: Int): Flow<Boolean> = flow {
        val doesFlashcardCountExist = questionFlashCardCountDao.doesQuestionFlashcardCountExist(questionIndex)
        emit(doesFlashcardCountExist)
    }.flowOn(dispatcher)
}
