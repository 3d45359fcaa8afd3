/*
 * Holds one entry tagged with a release version as a data class, with dates kept as plain strings.
 */
package com.garritec.bean

/**
 * No parameter has a default, so every value must be passed; description and imageUrl may be null.
 */
data class WhatsNewItem(
    val id: String,
    var title: String,
    var description: String?,
    val releaseVersion: String,
    val domainId: Int,
    val expirationDate: String,
    val createdDate: String,
    val updatedDate: String,
    val updatedByName: String,
    val active: Boolean,
    val deleted: Boolean,
    var imageUrl: String?,
)
