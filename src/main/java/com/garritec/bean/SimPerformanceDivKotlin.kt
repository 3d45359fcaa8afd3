/*
 * Holds one division's id, Gson-mapped name, score list and nullable flags for super-division,
 * section heading or range tag.
 */
package com.garritec.bean

import com.google.gson.annotations.SerializedName

data class SimPerformanceDivKotlin(
    var divId: Int = 0,
    @SerializedName("name") var divName: String? = null,
    val scores: List<Int>? = emptyList(),
    var isSuperDivision: Boolean? = false,
    var isSectionHeading: Boolean? = false,
    var isSectionRangeTag: Boolean? = false
)
