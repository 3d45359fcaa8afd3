/*
 * Holds mutable new, learning and review counts beside a fixed totalCount.
 */
package com.garritec.bean

data class FlashcardStats(var newCount: Int,
                          var learningCount: Int,
                          var reviewCount: Int,
                          val totalCount: Int)
