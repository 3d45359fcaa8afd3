/*
 * Pairs a search text with the date it was searched; either may be null.
 */
package com.garritec.bean

data class SearchTermHistoryInfoItem(val searchText: String?, val dateSearched: String?)
