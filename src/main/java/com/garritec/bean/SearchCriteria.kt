package com.garritec.bean

/*
   to hold search criteria in the search articles page
 */
data class SearchCriteria(
    var sortByPosition: Int = 0,
    var searchKey: String? = null,
    var subjectMap: LinkedHashMap<String, Boolean> = linkedMapOf(),
    var systemMap: LinkedHashMap<String, Boolean> = linkedMapOf(),
    var clientNeedsMap: LinkedHashMap<String, Boolean>? = null,
    var skillsMap: LinkedHashMap<String, Boolean>? = null,
    var passageTypesMap: LinkedHashMap<String, Boolean>? = null,
    var sortbyKeyword: String? = null,
    var subjectText: String? = null,
    var systemText: String? = null,
    var clientNeedsText: String? = null,
    var skillsText: String? = null,
    var passageTypesText: String? = null,
    var isFilterByVisible: Boolean = false,
    var searchResultSequenceMap: Map<Int, Int> = emptyMap()
)
