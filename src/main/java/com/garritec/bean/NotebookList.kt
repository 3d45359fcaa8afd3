/*
 * Wraps a response of notebook trees, read from "data", with the deepest nesting level and search
 * results.
 */
package com.garritec.bean

import com.google.gson.annotations.SerializedName

data class NotebookList(
    val maxLevel: Int = 0,
    @SerializedName("data") val notes: MutableList<Notebook> = ArrayList(),
    val isDefaultNotes: Boolean = false,
    val userDataGroupIds: List<String> = listOf(),
    val searchList: MutableList<Notebook> = ArrayList()
)
