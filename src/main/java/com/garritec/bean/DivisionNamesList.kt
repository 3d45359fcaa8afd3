package com.garritec.bean

/**
 * The names of a question bank's sections, subjects (super divisions) and systems (sub
 * divisions). The id-keyed maps are built from the lists by RetrofitUtil.updateDivisionNameMaps.
 */
data class DivisionNamesList(
    val qbankId: Int = 0,
    val qbankName: String? = null,
    val sectionList: List<Section>? = null,
    val superDivisionList: List<Division>? = null,
    val subDivisionList: List<Division>? = null,
    var sectionMap: Map<Int, Section>? = null,
    var superDivMap: Map<Int, Division>? = null,
    var subDivMap: Map<Int, Division>? = null
)
