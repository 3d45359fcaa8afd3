/*
 * Describes one study resource; @Parcelize generates its Parcelable code, and the last three
 * fields have defaults so callers can omit them.
 */
package com.garritec.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StudyResourcesItem(
    val id: String,
    val url: String,
    val coverImageUrl: String,
    val duration: Int,
    val pages: Int,
    val title: String,
    val resourceTypeId: Int,
    val seqId: Int,
    val dateCreated: String,
    val dateUpdated: String,
    val description: String = "",
    val status: Int = 0,
    val userProgress: Float? = null,
) : Parcelable
