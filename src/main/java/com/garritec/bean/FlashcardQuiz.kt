/*
 * Holds a subscription id, an optional expiration date and a list of quiz levels.
 */
package com.garritec.bean

data class FlashcardQuiz
    (val subscriptionId: Int,
     val expirationDate: String? = null,
     val flashcardQuizList: List<FlashcardQuizLevel>?)
