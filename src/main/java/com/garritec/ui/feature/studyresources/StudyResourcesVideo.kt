/*
 * Serializable route that opens a study video with its URL and optional progress.
 */
package com.garritec.ui.feature.studyresources

import kotlinx.serialization.Serializable

@Serializable
data class StudyResourcesVideo(
    val id: String,
    val url: String,
    val userProgress: Float?
) : StudyResourcesRoute
