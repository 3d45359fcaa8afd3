package com.garritec.bean

import com.garritec.util.QbankEnumsKotlin

/**
 * Contains the sorting and narrowing criteria for
 * Test Review Screen
 */
data class ReviewTestCriteriaKotlin(
    var sortByPosition: Int = 0,
    var narrowByByPosition : Int = 0,
    var sortByKeyword : String? = null,
    var narrowBKeyword : String? = null,
    var selectedSortByHeader: QbankEnumsKotlin.TestResultHeaderCategory? = null,
    var isSelectedHeaderInAscendingOrder: Boolean = false,
    /* Contains the question mode which is already selected in narrow by menu */
    var selectedNarrowByMap: MutableMap<QbankEnumsKotlin.QuestionMode, NarrowByKotlin> = mutableMapOf(),
    var selectedNarrowByNgnQuestionTypeMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin> = mutableMapOf(),
    var narrowByString: String? = null
)
