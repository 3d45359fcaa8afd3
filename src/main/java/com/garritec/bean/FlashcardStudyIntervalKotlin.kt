/*
 * Holds four mutable values named again, hard, good and easy; clear() sets all of them to zero.
 */
package com.garritec.bean

data class FlashcardStudyIntervalKotlin
    (var again: Int = 0,
     var hard: Int = 0,
     var good: Int = 0,
     var easy: Int = 0) {

    fun clear() {
        again = 0
        hard = 0
        good = 0
        easy = 0
    }
}
