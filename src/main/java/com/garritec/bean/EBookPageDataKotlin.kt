/*
 * Mutable holder for an ebook page's start index, chapter, topic and sequence fields.
 */
package com.garritec.bean

data class EBookPageDataKotlin(
    var pageStartIndex: Int = 0,
    var chapterId: Int = 0,
    var topicId: Int = 0,
    var sequenceId: String = "",
    var topicName: String = "",
    var isChapter: Boolean = false
)
