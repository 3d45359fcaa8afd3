package com.garritec.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored course list of a user (Room table course): courseDetails is the JSON of the user's
 * subscriptions, kept for offline use.
 */
@Entity(tableName = "course")
data class Course(
    @PrimaryKey
    var userId: Int = 0,
    var userName: String? = null,
    var courseDetails: String? = null
)
