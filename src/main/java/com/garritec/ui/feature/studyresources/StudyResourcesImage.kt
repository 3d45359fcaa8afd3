/*
 * A serializable route that carries an image url string as its only argument.
 */
package com.garritec.ui.feature.studyresources

import kotlinx.serialization.Serializable

@Serializable
data class StudyResourcesImage(
    val url: String,
) : StudyResourcesRoute
