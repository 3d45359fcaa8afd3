/*
 * Groups study resource items under a category id, name and seqId.
 */
package com.garritec.bean

data class StudyResourcesCategory(
    val categoryId: Int,
    val categoryName: String,
    val seqId: Int,
    val resources: List<StudyResourcesItem>
)
