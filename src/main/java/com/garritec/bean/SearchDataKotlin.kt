package com.garritec.bean

/**
 * Bean Class for storing Search data for Search Notes
 */
data class SearchDataKotlin(val searchData: List<Notebook>? = null, var totalNotesCount: Int = 0,
                            var itemsPerPage: Int = 0 , var currentPage: Int = 0)
